/*
 * Runnable that opens the key page of the callback's login view.
 */
package com.studio.components.user;

class OpenKeyPageTask implements Runnable {
	final LoginCallback callback;
	
	
	
	OpenKeyPageTask(LoginCallback callback) {
		this.callback = callback;
	}



	@Override
	public void run() {
		callback.loginView.openKeyPage();
	}
}
