/*
 * Serializable list of product variants, stored as given, so changes made by its owner show
 * through getItems.
 */
package print.io.beans.cart;

import java.io.Serializable;
import java.util.List;

import print.io.beans.productvariants.ProductVariant;

public class ShoppingCart implements Serializable {

	private final List<ProductVariant> items;

	public ShoppingCart(List<ProductVariant> items) {
		this.items = items;
	}

	public List<ProductVariant> getItems() {
		return items;
	}
}
