/*
 * Writes and reads the address list under one ConfigStore key, with the stored value replaced
 * whole on each save.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the current user's shipping addresses in SharedPreferences.
 */
public class ShippingAddressStore {

	private static final String KEY_ADDRESSES = "shipping_addresses";

	public static void saveAddresses(Context context, List<?> addresses) {
		// The copy stores an ArrayList whatever list type the caller passed, such as the
		// fixed-size list from Arrays.asList.
		ConfigStore.write(context, KEY_ADDRESSES, new ArrayList<>(addresses), true);
	}

	public static List<?> loadAddresses(Context context) {
		return ConfigStore.read(context, KEY_ADDRESSES);
	}
}
