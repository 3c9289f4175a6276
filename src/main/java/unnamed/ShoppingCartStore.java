/*
 * Persists the cart under one ConfigStore key and reads it back. load never returns null.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import print.io.beans.cart.ShoppingCart;

/**
 * Keeps the shopping cart in SharedPreferences.
 */
public class ShoppingCartStore {

	private static final String KEY_CART = "shopping_cart";

	public static void save(Context context, ShoppingCart cart) {
		ConfigStore.write(context, KEY_CART, cart, true);
	}

	/**
	 * @return the stored cart, an empty one if none is stored.
	 */
	public static ShoppingCart load(Context context) {
		ShoppingCart cart = ConfigStore.read(context, KEY_CART);
		// When nothing is stored, a new cart with an empty item list is returned;
		// shoppingCartIsStored relies on this before its first save.
		return cart != null ? cart : new ShoppingCart(new ArrayList<>());
	}
}
