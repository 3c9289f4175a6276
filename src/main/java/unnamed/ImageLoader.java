/*
 * Loads one image into an ImageView. It first sets the placeholder from ResourceCache and stops
 * there for an empty URL. A bitmap in ImageCache is shown at once. Otherwise ServiceStarter gets a
 * task that opens the URL, decodes the stream with the given options, caches the bitmap and posts
 * it to the main looper.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows images from URLs in ImageViews.
 */
class ImageLoader {

	private static final Logger logger = new Logger(ImageLoader.class);

	/**
	 * Shows the placeholder, then the image: from {@link ImageCache}, else downloaded and decoded on the
	 * background thread and set on the main thread.
	 * 
	 * @param onLoaded - run once the image is shown, may be {@code null}.
	 */
	static void load(Context context, final String url, final ImageView imageView, int placeholderResId,
			final BitmapFactory.Options options, final Runnable onLoaded) {
		imageView.setImageBitmap(ResourceCache.get(context, placeholderResId));
		if (StringUtils.isEmpty(url)) {
			return;
		}
		Bitmap cached = ImageCache.get(url);
		if (cached != null) {
			// A cache hit shows the bitmap and runs onLoaded on the calling thread before load
			// returns.
			show(imageView, cached, onLoaded);
			return;
		}
		ServiceStarter.execute(() -> {
			try (InputStream in = new URL(url).openStream()) {
				final Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
				// A stream that does not decode gives null, so the placeholder stays and onLoaded
				// never runs.
				if (bitmap != null) {
					ImageCache.put(url, bitmap);
					new Handler(Looper.getMainLooper()).post(() -> show(imageView, bitmap, onLoaded));
				}
			} catch (Exception e) {
				logger.error("Failed to load image " + url + ": " + e);
			}
		});
	}

	private static void show(ImageView imageView, Bitmap bitmap, Runnable onLoaded) {
		imageView.setImageBitmap(bitmap);
		if (onLoaded != null) {
			onLoaded.run();
		}
	}
}
