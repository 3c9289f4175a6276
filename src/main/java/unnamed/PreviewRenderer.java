/*
 * Renders one preview per call into a new ARGB_8888 bitmap with a white background.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import print.io.beans.producttemplate.Space;

/**
 * Draws an image as it would be printed in a product's space.
 */
public class PreviewRenderer {

	/**
	 * @return a new white bitmap of the space's size plus the paddings on each side, with the image scaled
	 *         to cover the space, centre-cropped, inside the paddings.
	 */
	public static Bitmap renderPreview(Context context, Space space, Bitmap image, int paddingX, int paddingY) {
		int width = space.getWidth();
		int height = space.getHeight();
		Bitmap preview = Bitmap.createBitmap(width + 2 * paddingX, height + 2 * paddingY, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(preview);
		canvas.drawColor(Color.WHITE);

		// The part of the image with the space's aspect ratio, taken from its centre.
		float scale = Math.max((float) width / image.getWidth(), (float) height / image.getHeight());
		// Example: a 400x300 space and a 1000x500 image give scale max(0.4, 0.6) = 0.6. That makes
		// a 667x500 crop from left 166, top 0. With paddings 10 and 20 the preview is 420x340.
		int cropWidth = Math.round(width / scale);
		int cropHeight = Math.round(height / scale);
		int left = (image.getWidth() - cropWidth) / 2;
		int top = (image.getHeight() - cropHeight) / 2;
		// Taking the larger ratio for scale keeps the crop within the image, so the space is
		// filled without empty bands; the filter flag smooths the scaled pixels.
		canvas.drawBitmap(image, new Rect(left, top, left + cropWidth, top + cropHeight),
				new Rect(paddingX, paddingY, paddingX + width, paddingY + height), new Paint(Paint.FILTER_BITMAP_FLAG));
		return preview;
	}
}
