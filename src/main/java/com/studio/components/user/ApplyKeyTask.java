package com.studio.components.user;

class ApplyKeyTask implements Runnable {
	final LoginCallback callback;
	
	
	
	ApplyKeyTask(LoginCallback callback) {
		this.callback = callback;
	}



	@Override
	public void run() {
		callback.loginView.openKeyPage();
	}
}
