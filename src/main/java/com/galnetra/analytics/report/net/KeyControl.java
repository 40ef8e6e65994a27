/*
 * Persists the single server-issued encryption key string in the private "zyanalytics" preferences
 * file; get returns null until set has stored one.
 */
package com.galnetra.analytics.report.net;

import android.content.Context;
import android.content.SharedPreferences;

class KeyControl {
    private static final String AES_KEY = "aes_key";
    private final SharedPreferences mSp;

    KeyControl(Context context) {
        mSp = context.getSharedPreferences(
                "zyanalytics", Context.MODE_PRIVATE);
    }

    String get() {
        return mSp.getString(AES_KEY, null);
    }

    void set(String aesKey) {
        mSp.edit().putString(AES_KEY, aesKey).apply();
    }
}
