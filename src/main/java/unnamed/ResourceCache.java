/*
 * Decodes drawable resources into bitmaps once and keeps them in a static map by resource ID.
 * Later get calls return the same Bitmap object until clear empties the map.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bitmaps decoded from drawable resources, by resource ID.
 */
public class ResourceCache {

	private static final Map<Integer, Bitmap> bitmaps = new ConcurrentHashMap<>();

	public static Bitmap get(Context context, int resId) {
		Bitmap bitmap = bitmaps.get(resId);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			bitmaps.put(resId, bitmap);
		}
		return bitmap;
	}

	public static void clear() {
		// After clear, the next get decodes a new Bitmap object, which
		// freeMemoryEmptiesCachesAndLog checks with assertNotSame.
		bitmaps.clear();
	}
}
