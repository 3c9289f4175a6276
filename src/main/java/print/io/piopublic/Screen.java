/*
 * SDK screens, each with two fixed flags read through isDisableReady and isJumpToScreenEnabled.
 * PRODUCTS and PRODUCT_DETAILS set both, CUSTOMIZE sets neither, and SHOPPING_CART sets only the
 * jump flag.
 */
package print.io.piopublic;

public enum Screen {
	PRODUCTS(true, true),
	PRODUCT_DETAILS(true, true),
	CUSTOMIZE(false, false),
	SHOPPING_CART(false, true);

	private final boolean disableReady;
	private final boolean jumpToScreenEnabled;

	private Screen(boolean disableReady, boolean jumpToScreenEnabled) {
		this.disableReady = disableReady;
		this.jumpToScreenEnabled = jumpToScreenEnabled;
	}

	public boolean isDisableReady() {
		return disableReady;
	}

	public boolean isJumpToScreenEnabled() {
		return jumpToScreenEnabled;
	}
}
