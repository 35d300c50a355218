package com.ellatia.mobile.android.util;

import android.database.Cursor;

/**
 * Reads values from the cursor's current row by column name. The column must be in the cursor's
 * projection, else getColumnIndexOrThrow throws IllegalArgumentException.
 */
public class DbUtils {

    public static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    public static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * Reads an integer column; any non-zero value is true.
     */
    public static boolean getBoolean(Cursor cursor, String column) {
        return getInt(cursor, column) != 0;
    }
}
