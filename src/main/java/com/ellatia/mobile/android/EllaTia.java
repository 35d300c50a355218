/*
 * Application subclass that starts Fabric crash reporting with the Crashlytics and CrashlyticsNdk
 * kits, then builds a Dagger ObjectGraph from LinceModule. Components reach the single instance
 * through getInstance and pass themselves to inject.
 */
package com.ellatia.mobile.android;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import dagger.ObjectGraph;

import io.fabric.sdk.android.Fabric;

public class EllaTia extends Application {
    private ObjectGraph objectGraph;

    public static EllaTia getInstance(Context context) {
        return (EllaTia) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        objectGraph = ObjectGraph.create(new LinceModule(this));
    }

    /**
     * Depends on onCreate having built objectGraph; before that the field is null.
     */
    public void inject(Object object) {
        objectGraph.inject(object);
    }
}
