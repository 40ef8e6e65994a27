package com.norvolin.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parts for the weather screen. Months are 0-based as in Calendar; getWeek is Calendar's
 * day of the week (Sunday 1 ... Saturday 7).
 */
public class DateTools {

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static int getWeek() {
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
	}

	public static int getMonth() {
		return getMonth(getNow());
	}

	public static int getDay() {
		return getDate(getNow());
	}

	public static int getMonth(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.get(Calendar.MONTH);
	}

	public static int getDate(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * The feed's date, such as "Wed, 16 Dec 2026 8:00 pm CST", as "yyyy-MM-dd HH:mm" in the
	 * feed's own zone; text in another form is given back unchanged.
	 */
	public static String CST2Date(String cst) {
		try {
			SimpleDateFormat in = new SimpleDateFormat("EEE, d MMM yyyy h:mm a z", Locale.US);
			Date date = in.parse(cst);
			SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
			out.setTimeZone(in.getTimeZone());
			return out.format(date);
		} catch (Exception e) {
			return cst;
		}
	}
}
