/*
 * Country codes; equalsCode ignores case, so US matches "us" and null matches nothing.
 */
package print.io.beans;

public enum CountryCode {
	US, GB, CA, DE;

	public boolean equalsCode(String code) {
		return name().equalsIgnoreCase(code);
	}
}
