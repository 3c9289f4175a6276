/*
 * Process-wide, thread-safe map from URL to decoded bitmap, filled by ImageLoader. Entries stay
 * until clear, and a null URL or bitmap throws.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageCache {

	private static final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();

	public static Bitmap get(String url) {
		return bitmaps.get(url);
	}

	public static void put(String url, Bitmap bitmap) {
		bitmaps.put(url, bitmap);
	}

	public static void clear() {
		bitmaps.clear();
	}
}
