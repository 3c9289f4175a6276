/*
 * Price held as the text of the data's price field and never parsed here.
 */
package print.io.beans.productvariants;

import java.io.Serializable;

public class PriceInfo implements Serializable {

	private final String formattedPrice;

	public PriceInfo(String formattedPrice) {
		this.formattedPrice = formattedPrice;
	}

	public String getFormattedPrice() {
		return formattedPrice;
	}
}
