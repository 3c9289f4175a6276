/*
 * Serializable holder of a country code; ItemContext builds it from the config or the default
 * locale.
 */
package print.io.beans;

import java.io.Serializable;

public class Country implements Serializable {

	private final String code;

	public Country(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
