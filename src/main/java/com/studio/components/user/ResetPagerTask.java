/*
 * Runs on a thread to make the login pager rebuild its pages.
 */
package com.studio.components.user;

class ResetPagerTask implements Runnable {
	final SignUpCallback callback;
	
	
	
	ResetPagerTask(SignUpCallback callback) {
		this.callback = callback;
	}



	@Override
	public void run() {
		callback.listener.loginView.pagerAdapter.notifyDataSetChanged();
	}
}
