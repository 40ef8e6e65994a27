/*
 * Static helpers that read the device clock in the default time zone, format and parse dates with
 * SimpleDateFormat patterns, and turn elapsed seconds into short Chinese relative labels. A new
 * formatter is built on every call, so no formatter state is shared between calls or threads. The
 * relative-time methods subtract from System.currentTimeMillis() in seconds and sort the gap into
 * buckets using the ONE_* constants, which count seconds. get_day_of_day writes yyyy-MM-dd, and
 * getWeek and getStringToDate with that pattern can read it back.
 */
package com.smart.tools;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

	// 时间（秒）
	public final static long ONE_YEAR = (long) 3600 * 24 * 360;
	/**
	 * ONE_MONTH is 30 days, 2,592,000 seconds, and ONE_YEAR above is twelve of them, 360 days or
	 * 31,104,000 seconds; getSubTime divides by these same literals.
	 */
	public final static long ONE_MONTH = (long) 3600 * 24 * 30;
	public final static long ONE_DAY = (long) 3600 * 24;
	public final static long ONE_HOUR = (long) 3600;
	public final static long ONE_MINUTE = (long) 60;

	/**
	 * 获取当前年份
	 */
	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * 得到月份
	 */
	public static int getMonth() {
		// Calendar months are zero-based, so January returns 0 and December 11.
		return Calendar.getInstance().get(Calendar.MONTH);
	}

	/**
	 * 得到那一天
	 */
	public static int getDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获取年月日
	 */
	public static String getDate(int y, int m, int d) {
		// Fields are not zero-padded, so m=3, d=5 ends in "-3-5", unlike the yyyy-MM-dd strings
		// that get_day_of_day builds.
		return y + "-" + m + "-" + d;
	}


	/**
	 * 获取月日
	 */
	public static String getDate(int m, int d) {
		return m + "月" + d + "日";
	}

	/**
	 * 判断某个时间（HH:mm:ss）是否在当前时间之前（即过时了）
	 */
	public static boolean checkTime(String time) {
		// fanghui is never reassigned, so every return of it returns true.
		boolean fanghui = true;
		Time t = new Time();
		t.setToNow(); // 取得系统时间
		// The argument needs three colon-separated integer fields; fewer fields throw
		// ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
		String[] s = time.split(":");
		if (t.hour > Integer.parseInt(s[0])) { // 先判断小时
			return fanghui;
		} else if (t.hour < Integer.parseInt(s[0])) {
			return false;
		}
		if (t.minute > Integer.parseInt(s[1])) { // 再判断 分
			return fanghui;
		} else if (t.minute < Integer.parseInt(s[1])) {
			return false;
		}
		if (t.second > Integer.parseInt(s[2])) { // 再判断 秒
			return fanghui;
		}
		// Reached when hours and minutes match and the current second is not past the given one:
		// at 10:15:20, "10:15:20" gives false, because an equal time counts as not yet passed.
		return false;
	}

	/**
	 * Parses a yyyy-MM-dd date and returns one Chinese weekday character, with
	 * Calendar.DAY_OF_WEEK 1 meaning Sunday ("天") through 7 meaning Saturday ("六").
	 */
	public static String getWeek(String pTime) {

		String Week = "";

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {

			// On a parse failure the calendar keeps the current instant, so today's weekday is
			// returned.
			e.printStackTrace();
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			Week += "天";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			Week += "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			Week += "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			Week += "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			Week += "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			Week += "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			Week += "六";
		}
		return Week;
	}

	// 获取指定天数
	public static String get_day_of_day(int n) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		// add() rolls into the next month and year as needed, so n=-1 on the first of a month
		// yields the last day of the month before.
		calendar.add(calendar.DATE, n);
		date = calendar.getTime();

		String putDate = sdf.format(date);

		return putDate;
	}

	/**
	 * The date n days from today as "yyyy-MM-dd", the form getStringToDate reads back.
	 */
	public static String get_long_of_day(int n) {
		return get_day_of_day(n);
	}

	/**
	 * The time string a signed call sends: seconds since 1970.
	 */
	public static String getTempDate() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * Milliseconds of a date string in the given pattern, 0 when it doesn't parse.
	 */
	public static long getStringToDate(String time, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	// 根据数量得到每一天的日期
	public static String[] getN_day_of_day(int n, boolean isForword) {
		// n=0 returns an empty array, and a negative n throws NegativeArraySizeException.
		String[] s = new String[n];
		for (int i = 0; i < n; i++) {
			// For n=3, forward gives today, +1 and +2 days, and backward gives today, -1 and -2,
			// so today is always the first entry.
			s[i] = get_day_of_day(isForword ? i : -i);
		}
		return s;
	}

	/**
	 * 得到上一个时间和系统时间的差值
	 * 
	 * @param sdate
	 * @return 毫秒
	 */
	public static long getTimeDifference(String sdate) {
		Time t = new Time();
		t.setToNow(); // 取得系统时间
		String[] s = sdate.split(":");
		// Seconds are ignored and the result is positive when sdate is later. At 10:15, "11:30"
		// gives (1*60 + 15) * 60 * 1000 = 4,500,000 ms.
		return ((Integer.parseInt(s[0]) - t.hour) * 60
				+ Integer.parseInt(s[1]) - t.minute) * 60 * 1000;
	}

	/**
	 * 字符串转换成日期
	 * 
	 * @param sdate
	 * @return date，解析失败时为null
	 */
	public static Date toDate(String sdate) {
		// The whole pattern, seconds included, must match, so "yyyy-MM-dd HH:mm" input ends up as
		// null.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = df.parse(sdate);
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * 获取系统时间
	 * 
	 * @return Date
	 */
	public static Date getDate() {
		return new Date();
	}

	/**
	 * 获取YYYY-MM-DD HH:NN:SS格式时间
	 * 
	 * @return String
	 */
	public static String getDate(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(date);
	}

	/**
	 * 日期转换字符串
	 * 
	 * @param time
	 * @return str
	 */
	public static String getDate(long time) {
		// time is in milliseconds since 1970 and is shown in the device's default time zone.
		Date date = new Date(time);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(date);
	}
	
	/**
	 * 日期转换字符串
	 * 
	 * @param time
	 * @return str
	 */
	public static String getDateThree(long time) {
		Date date = new Date(time);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(date);
	}
	

	/**
	 * 得到HH:NN格式时间
	 * 
	 * @return String
	 */
	public static String getDateTime() {
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		return df.format(date);
	}

	/**
	 * paramTime is in milliseconds; getTalkAboutPostTime uses it for the clock part of its labels.
	 */
	public static String getDateTime(long paramTime) {
		Date date = new Date(paramTime);
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		return df.format(date);
	}

	public static String getDateTimeHMS() {
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
		return df.format(date);
	}

	public static String dateToString(Date mDate) {

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(mDate);
	}
	
    /**
     * 把unix时间（秒）转换成相对现在的时间间隔
     * 
     * @param startTime
     */
    public static String getSubTime(long startTime) {
        String updateAtValue = "刚刚更新";
        // startTime is in seconds. A start time in the future gives a negative gap, which falls
        // into the first bucket.
        long timePassed = (System.currentTimeMillis() / 1000) - startTime;
        if (timePassed < 60) {
            updateAtValue = "刚刚更新";
        }else if(timePassed<ONE_HOUR)
        {
        	long timeIntoFormat = timePassed / 60;
            updateAtValue = timeIntoFormat + "分钟前";
        }else if(timePassed<ONE_DAY)
        {
        	// Integer division truncates: 7,199 seconds gives "1小时前" and 7,200 gives "2小时前".
        	long timeIntoFormat = timePassed / 3600;
            updateAtValue = timeIntoFormat + "小时前";
        }
        else if(timePassed<ONE_MONTH)
        {
        	long timeIntoFormat = timePassed / 86400;
            updateAtValue = timeIntoFormat + "天前";
        }else if(timePassed<ONE_YEAR)
        {
        	long timeIntoFormat = timePassed /2592000;
            updateAtValue = timeIntoFormat + "个月前";
        }else
        {
        	long timeIntoFormat = timePassed / 31104000;
            updateAtValue = timeIntoFormat + "年前";
        }
        return updateAtValue;
    }

    /**
     * paramTime is in milliseconds. "今天" means under 24 hours since then, not the same calendar
     * date: a post from 30 hours ago reads "昨天" with its HH:mm.
     */
    public static String getTalkAboutPostTime(long paramTime) {
        String updateAtValue;
        long timePassed = (System.currentTimeMillis() / 1000) - (paramTime / 1000);
        if (timePassed < ONE_DAY) {
            updateAtValue = "今天\t" + DateUtil.getDateTime(paramTime);
        } else if (timePassed < 2 * ONE_DAY) {
            updateAtValue = "昨天\t" + DateUtil.getDateTime(paramTime);
        } else if (timePassed < 3 * ONE_DAY) {
            updateAtValue = "前天\t" + DateUtil.getDateTime(paramTime);
        } else if (timePassed < ONE_MONTH) {
            // Four or more days pass this point: 864,000 seconds / 86,400 gives "10天前".
            long timeIntoFormat = timePassed / ONE_DAY;
            updateAtValue = timeIntoFormat + "天前";
        } else if (timePassed < ONE_YEAR) {
            long timeIntoFormat = timePassed / ONE_MONTH;
            updateAtValue = timeIntoFormat + "个月前";
        } else {
            long timeIntoFormat = timePassed / ONE_YEAR;
            updateAtValue = timeIntoFormat + "年前";
        }
        return updateAtValue;
    }
}
