/*
 * Immutable option value parsed from a variant's options array; ItemContext matches options by ID
 * and value, and PIOActivity takes each variant's first option as its size.
 */
package print.io.beans.productvariants;

import java.io.Serializable;

/**
 * One chosen value of a product option, such as a size or a frame.
 */
public class Option implements Serializable {

	private final String optionId;
	private final String value;
	/**
	 * Null when the option in the data has no cmValue; imageUrl works the same way.
	 */
	private final String cmValue;
	private final String imageUrl;

	public Option(String optionId, String value, String cmValue, String imageUrl) {
		this.optionId = optionId;
		this.value = value;
		this.cmValue = cmValue;
		this.imageUrl = imageUrl;
	}

	public String getOptionId() {
		return optionId;
	}

	public String getValue() {
		return value;
	}

	public String getCmValue() {
		return cmValue;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
