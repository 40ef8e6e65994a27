package com.galnetra.analytics;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;

import com.galnetra.analytics.util.DeviceUtil;
import com.galnetra.analytics.util.Formatter;
import com.galnetra.analytics.util.Logs;
import com.galnetra.analytics.util.NetStats;
import com.galnetra.analytics.util.TaskLifeCycles;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建各类统计事件, 以及事件的 JSON 格式:
 * {"id":..,"type":..,"key":..,"ts":..,"session":..,"data":{..}}
 */
public class Events {
    private static final String TAG = "SHWEvents";

    public static Event forSessionStart() {
        return new Event("session", "_session_start", null, false);
    }

    public static Event forSessionStop() {
        JSONObject data = new JSONObject();
        put(data, "duration", System.currentTimeMillis() - AppSession.startMillis());
        return new Event("session", "_session_stop", data, false);
    }

    public static Event forPageStart(@NonNull String pageName, @Nullable TaskLifeCycles.StartInfo startInfo) {
        JSONObject data = new JSONObject();
        put(data, "page", pageName);
        if (startInfo != null) {
            put(data, "referrer", startInfo.referrer);
        }
        return new Event("page", "_page_start", data, false);
    }

    public static Event forPageStop(@NonNull String pageName, @Nullable TaskLifeCycles.StopInfo stopInfo) {
        JSONObject data = new JSONObject();
        put(data, "page", pageName);
        if (stopInfo != null) {
            put(data, "duration", stopInfo.durationMillis);
        }
        return new Event("page", "_page_stop", data, false);
    }

    public static Event forProfileSignedIn(@Nullable String provider, @NonNull String id) {
        return forProfile("_signed_in", provider, id);
    }

    public static Event forProfileSignedOff(@Nullable String provider, @NonNull String id) {
        return forProfile("_signed_off", provider, id);
    }

    private static Event forProfile(String key, String provider, String id) {
        JSONObject data = new JSONObject();
        put(data, "provider", provider);
        put(data, "id", id);
        return new Event("profile", key, data, false);
    }

    /**
     * @return null when the key is empty; a value or duration of -1 means none was given
     */
    @Nullable
    public static Event forCustom(String key, @Nullable ArrayMap<String, String> segmentation, int value, long duration) {
        if (key == null || key.length() == 0) {
            return null;
        }
        JSONObject data = new JSONObject();
        if (segmentation != null) {
            JSONObject seg = new JSONObject();
            for (Map.Entry<String, String> e : segmentation.entrySet()) {
                put(seg, e.getKey(), e.getValue());
            }
            put(data, "segmentation", seg);
        }
        if (value != -1) {
            put(data, "value", value);
        }
        if (duration != -1L) {
            put(data, "duration", duration);
        }
        return new Event("custom", key, data, false);
    }

    public static Event forThrowable(@NonNull Throwable t) {
        JSONObject data = new JSONObject();
        put(data, "class", t.getClass().getName());
        put(data, "message", t.getMessage());
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        put(data, "stacktrace", sw.toString());
        return new Event("crash", "_crash", data, true);
    }

    public static Event forGeoLocation(@NonNull Location loc) {
        JSONObject data = new JSONObject();
        put(data, "lat", Formatter.from(loc.getLatitude()));
        put(data, "lng", Formatter.from(loc.getLongitude()));
        put(data, "accuracy", Formatter.from(loc.getAccuracy()));
        put(data, "provider", loc.getProvider());
        put(data, "time", loc.getTime());
        return new Event("location", "_location", data, false);
    }

    /**
     * H5 页面通过 SHWWebView 记录的事件, 其键取自 "key" 字段
     */
    public static Event forWebView(@NonNull JSONObject js) {
        return new Event("h5", js.optString("key", "_h5"), js, false);
    }

    public static Event forDataTooLarge(@NonNull Event tooLarge) {
        JSONObject data = new JSONObject();
        put(data, "id", tooLarge.id);
        put(data, "key", tooLarge.key);
        put(data, "type", tooLarge.type);
        put(data, "size", tooLarge.estimatedMemorySize());
        return new Event("error", "_data_too_large", data, true);
    }

    public static Event forDeviceInfo(@NonNull Context context) {
        JSONObject data = new JSONObject();
        put(data, "os", "android");
        put(data, "os_version", Build.VERSION.RELEASE);
        put(data, "sdk_int", Build.VERSION.SDK_INT);
        put(data, "manufacturer", Build.MANUFACTURER);
        put(data, "model", Build.MODEL);
        put(data, "locale", Locale.getDefault().toString());
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        put(data, "screen", dm.widthPixels + "x" + dm.heightPixels);
        put(data, "app_version", DeviceUtil.appVersion(context));
        put(data, "network", DeviceUtil.networkType(context));
        put(data, "ip", NetStats.getIpAddress());
        return new Event("device", "_device_info", data, true);
    }

    public static JSONObject toJson(@NonNull Event event) {
        JSONObject json = new JSONObject();
        put(json, "id", event.id);
        put(json, "type", event.type);
        put(json, "key", event.key);
        put(json, "ts", event.timestamp);
        put(json, "session", event.session);
        put(json, "data", event.data);
        return json;
    }

    private static void put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            Logs.e(TAG, "unable to put " + name, e);
        }
    }
}
