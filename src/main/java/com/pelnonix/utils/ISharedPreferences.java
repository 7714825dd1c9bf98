/*
 * Reads and writes one private preferences file, with getters that return 0, "" or 0f when a key
 * is absent. Each put commits its own edit with apply, which updates memory at once and writes to
 * disk in the background.
 */
package com.pelnonix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (the logged-in user and settings). A missing int reads 0.
 */
public class ISharedPreferences {
    private final SharedPreferences preferences;

    public ISharedPreferences(Context context) {
        // MODE_PRIVATE makes the file readable only by this app.
        preferences = context.getSharedPreferences("pelnonix", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
