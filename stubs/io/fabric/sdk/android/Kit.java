/*
 * Stand-in for the crash-reporting SDK's kit type, which cannot be had here: the common parent of
 * the kits handed to Fabric.with.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
