package com.smart.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.app.MyApplication;

public class SharedPreferencesUtil {

	private static final String FILE_NAME = "share_data";
	private static final String KEY_USER_NAME = "user_name";
	private static final String KEY_USER_PWD = "user_pwd";

	private SharedPreferences sp;

	private SharedPreferencesUtil(Context context) {
		sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The stored values of the running application.
	 */
	public static SharedPreferencesUtil getInstance() {
		return new SharedPreferencesUtil(MyApplication.getInstance());
	}

	/**
	 * The remembered login: index 0 the name, index 1 the password; "" where none is stored.
	 */
	public String[] getUser() {
		return new String[] { sp.getString(KEY_USER_NAME, ""), sp.getString(KEY_USER_PWD, "") };
	}

	public void saveUser(String name, String pwd) {
		sp.edit().putString(KEY_USER_NAME, name).putString(KEY_USER_PWD, pwd).commit();
	}

	public void removeUser() {
		sp.edit().remove(KEY_USER_NAME).remove(KEY_USER_PWD).commit();
	}

	/**
	 * Stores a String, Integer, Boolean, Float or Long under its own type; anything else as its
	 * string.
	 */
	public static void saveData(Context context, String key, Object data) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		if (data instanceof Integer) {
			editor.putInt(key, (Integer) data);
		} else if (data instanceof Boolean) {
			editor.putBoolean(key, (Boolean) data);
		} else if (data instanceof Float) {
			editor.putFloat(key, (Float) data);
		} else if (data instanceof Long) {
			editor.putLong(key, (Long) data);
		} else {
			editor.putString(key, String.valueOf(data));
		}
		editor.commit();
	}

	/**
	 * Reads the value stored under key with the type of defValue, or defValue when none is stored.
	 */
	public static Object getData(Context context, String key, Object defValue) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defValue instanceof Integer) {
			return sp.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Float) {
			return sp.getFloat(key, (Float) defValue);
		} else if (defValue instanceof Long) {
			return sp.getLong(key, (Long) defValue);
		}
		return sp.getString(key, defValue == null ? null : String.valueOf(defValue));
	}
}
