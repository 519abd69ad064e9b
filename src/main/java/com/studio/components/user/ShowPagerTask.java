/*
 * Adds the hidden login pager to the view when a silent login fails.
 */
package com.studio.components.user;

class ShowPagerTask implements Runnable {
	final LoginCallback callback;
	
	
	
	ShowPagerTask(LoginCallback callback) {
		this.callback = callback;
	}



	@Override
	public void run() {
		callback.loginView.addView(callback.loginView.pager);
	}
}
