/*
 * Environments a PIOConfig can name; that field starts null.
 */
package print.io.piopublic;

public enum Environment {
	LIVE, STAGING
}
