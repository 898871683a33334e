/*
 * Stand-in for the Fabric crash-reporting service, which is not served here and is not rebuilt:
 * with() accepts the kits it is handed and reports nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
	public static void with(Context context, Object... kits) {
	}
}
