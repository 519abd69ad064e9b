package com.studio.components.user;

class ResetPagerTask implements Runnable {
	final ActivationCallback callback;
	
	
	
	ResetPagerTask(ActivationCallback callback) {
		this.callback = callback;
	}



	@Override
	public void run() {
		callback.listener.loginView.pagerAdapter.notifyDataSetChanged();
	}
}
