/*
 * Width and height copied from a SpaceResponse when built; PreviewRenderer sizes its preview from
 * these values.
 */
package print.io.beans.producttemplate;

import java.io.Serializable;

public class Space implements Serializable {

	private final int width;
	private final int height;

	public Space(SpaceResponse response) {
		this.width = response.getWidth();
		this.height = response.getHeight();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
