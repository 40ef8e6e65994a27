/*
 * Renders numbers with six decimals and a dot separator, for example 1.5 gives "1.500000".
 */
package com.galnetra.analytics.util;

import java.util.Locale;

public class Formatter {
	public static String from(double num) {
		return String.format(Locale.US, "%.6f", num);
	}

	public static String from(float num) {
		return String.format(Locale.US, "%.6f", num);
	}
}
