/*
 * Stand-in for the native crash-reporting kit, which cannot be had here; it reports nothing.
 */
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit {
}
