package com.ellatia.mobile.android.util;

import android.content.SharedPreferences;

/**
 * A float stored in SharedPreferences under one key.
 */
public class FloatPreference {

    private final SharedPreferences preferences;
    private final String key;
    private final float defaultValue;

    public FloatPreference(SharedPreferences preferences, String key, float defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * The stored value, or the default when none is stored.
     */
    public float get() {
        return preferences.getFloat(key, defaultValue);
    }

    /**
     * Writes asynchronously with apply(); get() sees the new value at once.
     */
    public void set(float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
