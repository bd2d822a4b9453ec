package com.solvito.newer.tiku.util;

import android.content.Context;

import com.solvito.tiku.util.MySharedPreferences;

import java.util.UUID;

/**
 * Gives the device a lasting id: made once and kept in preferences under "device_id".
 */
public class DeviceUuidFactory {
    public DeviceUuidFactory(Context context) {
        MySharedPreferences sp = MySharedPreferences.getMySharedPreferences(context);
        if (sp.getValue("device_id", "").isEmpty()) {
            sp.setValue("device_id", UUID.randomUUID().toString());
        }
    }
}
