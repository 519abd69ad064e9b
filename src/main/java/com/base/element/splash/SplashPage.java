/*
 * Base splash activity: onCreate shows the splash layout, then defers the subclass's prepareSplash
 * to a posted SplashRunnable.
 */
package com.base.element.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import app.base.R.layout;

/** Splash Page. */
public abstract class SplashPage extends Activity {

	@Override public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		this.setContentView(layout.splash);
		
		// Posting queues the work after setContentView has run, so the runnable's findViewById can
		// find the splash container.
		new Handler().post(new SplashRunnable(this));
	}
	
	/** Implements the specific construction of the Splash page */
	protected abstract void prepareSplash(final ViewGroup aContainer);
}
