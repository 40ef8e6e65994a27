package com.smart.tools;

import android.annotation.SuppressLint;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class StringUtils {

	/**
	 * null, "" and blanks only count as empty.
	 */
	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}

	/**
	 * 32 lower-case hex digits of the MD5 of the UTF-8 bytes, as the servers check apitoken and pwd.
	 */
	public static String md5(String input) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static JSONObject toJSONObject(String json) throws JSONException {
		return new JSONObject(json);
	}

	/**
	 * 毫秒转成 mm:ss，满一小时为 HH:mm:ss
	 */
	public static String generateTime(long time) {
		int totalSeconds = (int) (time / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
				: String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public static String getDateFromLongTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
	}

	/**
	 * yyyyMMddHHmmss, for file names
	 */
	public static String getDateForNameFromLongTime(long time) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(time);
	}

	/**
	 * An 11-digit phone number shows as 138****5678; any other name is shown as it is.
	 */
	public static String hidePhoneNumber(String name) {
		if (name != null && name.matches("1\\d{10}")) {
			return name.substring(0, 3) + "****" + name.substring(7);
		}
		return name;
	}

	/** An empty name is refused with a message; the callers show none of their own. */
	public static boolean isUsernameOk(String username) {
		if (isEmpty(username)) {
			ToastHelper.showToastShort("用户名不能为空");
			return false;
		}
		return true;
	}

	/** An empty password is refused with a message; the callers show none of their own. */
	public static boolean isPaswordOk(String password) {
		if (isEmpty(password)) {
			ToastHelper.showToastShort("密码不能为空");
			return false;
		}
		return true;
	}
}
