/*
 * ProductTemplateRepository fills it from the width and height of a template's space object in the
 * bundled data, and Space copies both values.
 */
package print.io.beans.producttemplate;

import java.io.Serializable;

/**
 * A printable space as the product data gives it, in pixels.
 */
public class SpaceResponse implements Serializable {

	private final int width;
	private final int height;

	public SpaceResponse(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
