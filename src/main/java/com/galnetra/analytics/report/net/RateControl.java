/*
 * Keeps a request quota in the same preferences file as the key: set stores an absolute reset time
 * and a remaining count taken from a server reply, and checkAndDecrease spends one unit per call
 * until that time passes.
 */
package com.galnetra.analytics.report.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnetra.analytics.util.Logs;

class RateControl {
    private static final String KEY_RESET_TIME = "reset";
    private static final String KEY_REMAIN = "remain";
    private SharedPreferences mSp;

    RateControl(Context context){
        mSp = context.getSharedPreferences("zyanalytics", Context.MODE_PRIVATE);
    }

    /**
     * Converts the relative reset into an absolute time, e.g. deltaReset 30000 at now T stores
     * T+30000; zero or negative falls back to one hour, and a negative remain becomes 3600.
     */
    long set(long deltaReset, int remain) {
        Logs.w("ds", "" + remain);
        long actualReset;
        if (deltaReset > 0) {
            actualReset = System.currentTimeMillis() + deltaReset;
        } else {
            actualReset = System.currentTimeMillis() + 60 * 60 * 1000;
        }
        if(remain<0){
            remain=3600;
        }
        mSp.edit()
                .putLong(KEY_RESET_TIME, actualReset)
                .putInt(KEY_REMAIN, remain)
                .apply();
        return actualReset;
    }

    /**
     * Before any reset is stored the default 0 is already past, so calls pass without spending;
     * inside a window with remain 2, two calls pass and the third fails.
     */
    boolean checkAndDecrease() {
        boolean pass;
        if (System.currentTimeMillis() < mSp.getLong(KEY_RESET_TIME, 0)) {
            int remain = mSp.getInt(KEY_REMAIN, 1);
            if (remain > 0) {
                mSp.edit().putInt(KEY_REMAIN, remain - 1).apply();
                pass = true;
            } else {
                pass = false;
            }
        } else {
            pass = true;
        }
        return pass;
    }
}
