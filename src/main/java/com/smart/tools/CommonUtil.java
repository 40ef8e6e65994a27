package com.smart.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.app.MyApplication;

import java.util.UUID;

/**
 * App-wide values: the version code and the stored settings (the cookie, the client id).
 */
public class CommonUtil {

	private static final String CONFIG = "config";
	private static final String APP_UNIQUEID = "APP_UNIQUEID";

	private SharedPreferences sp;

	public CommonUtil() {
		sp = MyApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
	}

	public static int getAppVersion() {
		return DeviceUtils.getVersionCode(MyApplication.getInstance());
	}

	public void setProperty(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/**
	 * "" when nothing is stored.
	 */
	public String getProperty(String key) {
		return sp.getString(key, "");
	}

	/**
	 * The client's own id: made once at random, then kept.
	 */
	public String getAppId() {
		String uniqueID = getProperty(APP_UNIQUEID);
		if (StringUtils.isEmpty(uniqueID)) {
			uniqueID = UUID.randomUUID().toString();
			setProperty(APP_UNIQUEID, uniqueID);
		}
		return uniqueID;
	}
}
