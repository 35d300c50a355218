package com.ellatia.mobile.android.util;

/**
 * Array helpers missing from java.util.Arrays.
 */
public class ArrayUtils {

    /**
     * Boxes each value, e.g. so that Arrays.asList gives a List of Integer rather than a list
     * holding the int[] itself.
     */
    public static Integer[] toObject(int[] array) {
        Integer[] result = new Integer[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        return result;
    }
}
