/*
 * Stand-in for the UTDID device-id SDK (com.ut.device.UTDevice), which no registry serves.
 * It gives a stable id for the device: a random id made once and kept in the app's preferences.
 */
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class UTDevice {

    public static synchronized String getUtdid(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String id = sp.getString("utdid", null);
        if (id == null) {
            byte[] raw = new byte[18];
            new SecureRandom().nextBytes(raw);
            id = Base64.encodeToString(raw, Base64.NO_WRAP | Base64.URL_SAFE);
            sp.edit().putString("utdid", id).commit();
        }
        return id;
    }
}
