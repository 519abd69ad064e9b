package com.base.element.splash;

import android.view.ViewGroup;

import app.base.R.id;

class SplashRunnable implements Runnable {

	final SplashPage page;

	SplashRunnable(SplashPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		final ViewGroup llSplash = (ViewGroup) page.findViewById(id.llSplash);
		// prepareSplash runs on the UI thread after onCreate, and the page finishes as soon as it
		// returns.
		page.prepareSplash(llSplash);
		page.finish();
	}
}
