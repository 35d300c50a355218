/*
 * Carries a font scale value as a Float, which stays null until set.
 */
package com.ellatia.mobile.android.util;

public class FontScaleEvent {

    Float floatValue;

    public Float getFloatValue() {
        return floatValue;
    }

    public void setFloatValue(Float floatValue) {
        this.floatValue = floatValue;
    }
}
