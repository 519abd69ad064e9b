package com.studio;

import java.util.TimerTask;

/**
 * Calls initPage once, on the Timer thread, after the delay set in onCreate.
 */
class SplashTimerTask extends TimerTask {
	private final FirstPage page;
	
	SplashTimerTask(FirstPage page) {
		this.page = page;
	}
	
	@Override
	public void run() {
		this.page.initPage();
	}
}
