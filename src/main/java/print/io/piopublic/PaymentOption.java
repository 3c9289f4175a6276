/*
 * Payment options a PIOConfig can list; that list starts empty.
 */
package print.io.piopublic;

public enum PaymentOption {
	CREDIT_CARD, PAYPAL
}
