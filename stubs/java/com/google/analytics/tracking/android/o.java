// Stand-in for the analytics library's tracker (the v3 "EasyTracker", kept here under the one-letter
// name the app calls): the app starts/stops activity tracking and sends screen views through it.
// No analytics service is reachable, so every call does nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class o {
	private static o instance;

	/** getInstance */
	public static o a(Context context) {
		if (instance == null) {
			instance = new o();
		}
		return instance;
	}

	/** app name given at start */
	public static void a(String appName) {
	}

	/** activityStart */
	public void a(Activity activity) {
	}

	/** activityStop */
	public void b(Activity activity) {
	}

	/** set */
	public void a(String key, String value) {
	}

	/** send */
	public void a(Map<String, String> hit) {
	}
}
