/*
 * Float formatting that drops a zero fraction; NaN and infinities fall through to Float.toString.
 */
package unnamed;

class FormatUtils {

	/**
	 * @return the number without a fraction when it has none, for example "14" for 14.0 and "12.5" for 12.5.
	 */
	static String formatNumber(float value) {
		return value == (long) value ? Long.toString((long) value) : Float.toString(value);
	}
}
