/*
 * Stand-in for the Crashlytics crash-reporting kit, which is not served here and is not rebuilt:
 * it is only handed to the Fabric stand-in.
 */
package com.crashlytics.android;

public class Crashlytics {
}
