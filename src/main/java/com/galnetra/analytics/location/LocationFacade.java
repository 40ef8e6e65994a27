package com.galnetra.analytics.location;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galnetra.analytics.util.Logs;
import com.galnetra.analytics.util.Permissions;

/**
 * 位置信息: 取 Android LocationManager 的最近已知位置。
 * In the foreground it listens to the network provider at a coarse rate so the last known
 * location stays fresh; in the background it stops listening.
 */
public class LocationFacade {
    private static final String TAG = "SHWLocation";
    private static final long MIN_TIME_MS = 5 * 60 * 1000L;
    private static final float MIN_DISTANCE_M = 100f;

    private static final LocationFacade INSTANCE = new LocationFacade();

    public static LocationFacade get() {
        return INSTANCE;
    }

    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logs.d(TAG, "location changed: " + location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationFacade() {
    }

    public void scheduleForeground(@NonNull Context context) {
        LocationManager lm = manager(context);
        if (lm == null || !hasPermission(context)) {
            return;
        }
        try {
            if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M,
                        mListener, Looper.getMainLooper());
            }
        } catch (RuntimeException e) {
            Logs.w(TAG, "unable to listen to location updates", e);
        }
    }

    public void scheduleBackground(@NonNull Context context) {
        LocationManager lm = manager(context);
        if (lm == null || !hasPermission(context)) {
            return;
        }
        try {
            lm.removeUpdates(mListener);
        } catch (RuntimeException e) {
            Logs.w(TAG, "unable to stop location updates", e);
        }
    }

    /**
     * 最近已知位置, 取各个可用 provider 中最新的一个; 没有权限或没有位置时返回 null
     */
    @Nullable
    public Location getLastKnownLocation(@NonNull Context context) {
        LocationManager lm = manager(context);
        if (lm == null || !hasPermission(context)) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location loc = lm.getLastKnownLocation(provider);
                if (loc != null && (best == null || loc.getTime() > best.getTime())) {
                    best = loc;
                }
            }
        } catch (RuntimeException e) {
            Logs.w(TAG, "unable to read the last known location", e);
        }
        return best;
    }

    private static boolean hasPermission(Context context) {
        return Permissions.has(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || Permissions.has(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
