// Stand-in for the analytics library's tracker (the v3 EasyTracker): the app starts/stops activity
// tracking and sends screen views through it. No analytics service is reachable, so every call does
// nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EasyTracker {
	private static EasyTracker instance;

	public static EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/** The package the tracker's settings are read from; the app passes its title. */
	public static void setResourcePackageName(String resourcePackageName) {
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}

	public void set(String key, String value) {
	}

	public void send(Map<String, String> hit) {
	}
}
