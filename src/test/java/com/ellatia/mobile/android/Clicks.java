package com.ellatia.mobile.android;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for views wired by ButterKnife's @OnClick: its DebouncingOnClickListener ignores
 * every click until a runnable it posts has run. A test that ended with that runnable still queued
 * leaves all later clicks ignored, so {@link #click} first turns the debounce back on, then runs
 * the posted work as the device would.
 */
public final class Clicks {

    private Clicks() {
    }

    public static void click(View view) {
        enable();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns ButterKnife's click handling back on, as the runnable it posted would have.
     */
    public static void enable() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
