package com.ellatia.mobile.android.provider;

import com.squareup.otto.Bus;

/**
 * Holds the app's single event bus. Otto's default Bus enforces the main thread, so register,
 * unregister and post must all happen there.
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
