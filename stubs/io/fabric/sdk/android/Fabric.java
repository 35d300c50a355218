/*
 * Stand-in for the crash-reporting SDK's entry point, which cannot be had here. Starting it with
 * the app's kits does nothing, so EllaTia.onCreate runs; no crash is reported anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
