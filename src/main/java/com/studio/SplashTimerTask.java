package com.studio;

import java.util.TimerTask;

/**
 * Calls initPage once after the delay set in onCreate. The Timer's thread hands it to the UI
 * thread, since initPage shows dialogs and adds the first page. Its Timer then ends.
 */
class SplashTimerTask extends TimerTask {
	private final FirstPage page;
	
	SplashTimerTask(FirstPage page) {
		this.page = page;
	}
	
	@Override
	public void run() {
		this.page.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				page.initPage();
			}
		});
		// The Timer's only task is done, so its thread may end.
		this.page.splashTimer.cancel();
	}
}
