package app.util;

import android.text.TextUtils;

/**
 * String Utils.
 */
public class StringUtils2 {
	/**
	 * Is blank boolean.
	 *
	 * @param str the str
	 * @return the boolean
	 */
	public static boolean isBlank(final String str) {
		// Also true for the text "null" in any letter case, and for strings made only of
		// whitespace.
		return str == null || TextUtils.isEmpty(str) || isWhitespace(str) || str.equalsIgnoreCase("null");
	}

	/**
	 * Is whitespace boolean.
	 *
	 * @param str the str
	 * @return the boolean
	 */
	public static boolean isWhitespace(final String str) {
		return str != null && str.matches("\\s+");
	}

}
