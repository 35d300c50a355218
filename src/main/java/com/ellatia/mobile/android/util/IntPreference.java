package com.ellatia.mobile.android.util;

import android.content.SharedPreferences;

/**
 * An int stored in SharedPreferences under one key.
 */
public class IntPreference {

    private final SharedPreferences preferences;
    private final String key;
    private final int defaultValue;

    public IntPreference(SharedPreferences preferences, String key, int defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * The stored value, or the default when none is stored.
     */
    public int get() {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Writes asynchronously with apply(); get() sees the new value at once.
     */
    public void set(int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Removes the stored value, so get() returns the default again.
     */
    public void delete() {
        preferences.edit().remove(key).apply();
    }
}
