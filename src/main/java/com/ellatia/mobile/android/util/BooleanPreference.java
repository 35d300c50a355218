package com.ellatia.mobile.android.util;

import android.content.SharedPreferences;

/**
 * A boolean stored in SharedPreferences under one key.
 */
public class BooleanPreference {

    private final SharedPreferences preferences;
    private final String key;
    private final boolean defaultValue;

    public BooleanPreference(SharedPreferences preferences, String key, boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * The stored value, or the default when none is stored.
     */
    public boolean get() {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Writes asynchronously with apply(); get() sees the new value at once.
     */
    public void set(boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
