/*
 * Returns a per-install anonymous ID. The first call stores a random UUID through ConfigStore, and
 * every later call reads that stored value back.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

/**
 * Sets up the install's identity for the SDK.
 */
public class SdkBootstrap {

	private static final String KEY_ANONYMOUS_ID = "anonymous_id";

	/**
	 * @return the anonymous client ID that analytics events carry, created on first use.
	 */
	public static synchronized String init(Context context) {
		String anonymousId = ConfigStore.read(context, KEY_ANONYMOUS_ID);
		// Because init is synchronized, two first calls cannot each write a different ID.
		if (anonymousId == null) {
			anonymousId = UUID.randomUUID().toString();
			ConfigStore.write(context, KEY_ANONYMOUS_ID, anonymousId, true);
		}
		return anonymousId;
	}
}
