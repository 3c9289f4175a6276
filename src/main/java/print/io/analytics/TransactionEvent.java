/*
 * Immutable analytics event for one transaction: its ID, the revenue, the currency code, the
 * affiliation string and the coupon codes, with the anonymous ID from BaseEvent.
 */
package print.io.analytics;

import java.util.List;

public class TransactionEvent extends BaseEvent {

	private final String transactionId;
	/**
	 * A double, so revenue such as 19.99 is held as the nearest binary value, not an exact
	 * decimal.
	 */
	private final double transactionRevenue;
	private final String currencyCode;
	private final String transactionAffiliation;
	/**
	 * Kept as the caller's list, not copied; later changes to that list show in the event.
	 */
	private final List<String> couponCodes;

	public TransactionEvent(String anonymousId, String transactionId, double transactionRevenue,
			String currencyCode, String transactionAffiliation, List<String> couponCodes) {
		super(anonymousId);
		this.transactionId = transactionId;
		this.transactionRevenue = transactionRevenue;
		this.currencyCode = currencyCode;
		this.transactionAffiliation = transactionAffiliation;
		this.couponCodes = couponCodes;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public double getTransactionRevenue() {
		return transactionRevenue;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getTransactionAffiliation() {
		return transactionAffiliation;
	}

	public List<String> getCouponCodes() {
		return couponCodes;
	}
}
