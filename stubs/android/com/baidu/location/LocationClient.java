/*
 * Stand-in for the Baidu location SDK's LocationClient (a device and an outside service). The fix
 * it gives is the point of the setting "baidu.location" (a system property "latitude,longitude" or
 * "latitude,longitude,city"), by default the city point the app sets in BusConfig. Once started it
 * reports a fix on the main thread, then again every scan span (when that is 1000 ms or more)
 * until stopped. With no point at all it reports a server error.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smart.bus.BusConfig;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = currentFix();
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(fix);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    static BDLocation currentFix() {
        String setting = System.getProperty("baidu.location");
        String city = BusConfig.newInstance().getCity();
        if (setting != null) {
            String[] p = setting.split(",");
            return new BDLocation(BDLocation.TypeGpsLocation, Double.parseDouble(p[0].trim()),
                    Double.parseDouble(p[1].trim()), p.length > 2 ? p[2].trim() : city);
        }
        if (BusConfig.newInstance().getLatLng() == null) {
            return new BDLocation(BDLocation.TypeServerError, 0, 0, null);
        }
        return new BDLocation(BDLocation.TypeGpsLocation, BusConfig.newInstance().getLatLng().latitude,
                BusConfig.newInstance().getLatLng().longitude, city);
    }
}
