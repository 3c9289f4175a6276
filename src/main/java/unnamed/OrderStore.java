/*
 * Saves with commit set, so the order is written synchronously. Reads go through ConfigStore.read,
 * which gives null when nothing is stored or decoding fails.
 */
package unnamed;

import android.content.Context;

import print.io.beans.OrderInfo;

/**
 * Keeps the last order placed in SharedPreferences.
 */
public class OrderStore {

	private static final String KEY_LAST_ORDER = "last_order";

	public static OrderInfo getLastOrder(Context context) {
		return ConfigStore.read(context, KEY_LAST_ORDER);
	}

	public static void saveLastOrder(Context context, OrderInfo order) {
		ConfigStore.write(context, KEY_LAST_ORDER, order, true);
	}
}
