/*
 * The place list the Baidu search stand-ins (geocoder, POI and suggestion search) answer from:
 * the "places" rows of the JSON file named by the setting "baidu.places" (a system property), by
 * default stubs/data/places.json. Each row: name, address, city, lat, lng. Results are delivered
 * on the main thread, as the real searches call back.
 */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Places {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static List<PoiInfo> all() {
        List<PoiInfo> out = new ArrayList<PoiInfo>();
        try {
            File f = new File(System.getProperty("baidu.places", "stubs/data/places.json"));
            JSONArray rows = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                    .getJSONArray("places");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject o = rows.getJSONObject(i);
                PoiInfo p = new PoiInfo();
                p.name = o.getString("name");
                p.address = o.getString("address");
                p.city = o.optString("city");
                p.location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
                out.add(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /** The places of the city (any city when null or empty) whose name or address holds the word. */
    public static List<PoiInfo> find(String city, String word) {
        List<PoiInfo> out = new ArrayList<PoiInfo>();
        for (PoiInfo p : all()) {
            boolean inCity = city == null || city.isEmpty() || city.equals(p.city);
            if (inCity && word != null && (p.name.contains(word) || p.address.contains(word))) {
                out.add(p);
            }
        }
        return out;
    }

    /** The place nearest to the point, or null when there is none. */
    public static PoiInfo nearest(LatLng point) {
        PoiInfo best = null;
        double bestDistance = Double.MAX_VALUE;
        for (PoiInfo p : all()) {
            double dLat = p.location.latitude - point.latitude;
            double dLng = (p.location.longitude - point.longitude) * Math.cos(Math.toRadians(point.latitude));
            double d = dLat * dLat + dLng * dLng;
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    public static void post(Runnable r) {
        HANDLER.post(r);
    }
}
