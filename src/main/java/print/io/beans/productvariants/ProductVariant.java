/*
 * One variant of a product: its price and its options in the data file's order, the first of which
 * PIOActivity treats as the size.
 */
package print.io.beans.productvariants;

import java.io.Serializable;
import java.util.List;

public class ProductVariant implements Serializable {

	private final PriceInfo priceInfo;
	private final List<Option> options;

	public ProductVariant(PriceInfo priceInfo, List<Option> options) {
		this.priceInfo = priceInfo;
		this.options = options;
	}

	public PriceInfo getPriceInfo() {
		return priceInfo;
	}

	public List<Option> getOptions() {
		return options;
	}
}
