/*
 * Wraps a context so callers can ask whether the device has an active network that is connected,
 * through the connectivity system service.
 */
package com.lanvezo.consonants.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
	private Context mContext;

	public Utils(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * True when the device has an active network that is connected.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Null info means there is no active network at all.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
