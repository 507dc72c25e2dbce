/*
 * Builds a SimpleDateFormat from a pattern string, returning a new instance on each call.
 */
package com.tencent.util.bits;

import java.text.SimpleDateFormat;

public class DateFormatHelper {
	
	public static SimpleDateFormat createDateFormat(String pattern) {
		return new SimpleDateFormat(pattern);
	}
}
