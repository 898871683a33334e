/*
 * Starts Crashlytics crash reporting through Fabric as soon as the application process is created.
 */
package com.lanvezo.consonants;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class Kids_Acra extends Application{
	public void onCreate() {
		super.onCreate();
    Fabric.with(this, new Crashlytics()); 
	    
	
	
	 }
	}
