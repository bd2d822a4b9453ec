/*
 * Wraps one private preferences file with typed getters and setters. Each factory call makes a new
 * wrapper, but every wrapper reads and writes the same file.
 */
package com.solvito.tiku.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file.
 */
public class MySharedPreferences {
    public static final String NAME = "tiku_prefs";
    private final SharedPreferences sp;

    private MySharedPreferences(Context context) {
        // Taking the application context means the wrapper keeps no reference to the Activity or
        // Service that was passed in.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static MySharedPreferences getMySharedPreferences(Context context) {
        return new MySharedPreferences(context);
    }

    public String getValue(String key, String def) {
        return sp.getString(key, def);
    }

    public void setValue(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public int getIntValue(String key, int def) {
        // Reading a key that was stored under another type, such as an int read of a key written
        // by setValue, throws ClassCastException.
        return sp.getInt(key, def);
    }

    public void setIntValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getbooleanValue(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void setbooleanValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public long getLongValue(String key, long def) {
        return sp.getLong(key, def);
    }

    public void setLongValue(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
