/*
 * Application subclass whose onCreate only calls the framework's version and adds no startup work.
 */
package com.quatatra.bqzzl;

import android.app.Application;

public class SdkApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
