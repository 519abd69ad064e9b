/*
 * Passes the server reply from the activation request to LoginView.registerUser.
 */
package com.studio.components.user;

import com.base.network.NetworkThread;
import com.studio.StringRes;
import com.studio.download.DownloadCallback;

class UserInfoCallback implements DownloadCallback {
	final ActivateClickListener listener;
	
	UserInfoCallback(ActivateClickListener listener) {
		this.listener = listener;
	}



	@Override
	public void onResponse(NetworkThread downloader, String result) {
		downloader.dismissProgress();
		
		// A null reply means the request failed, so the internet error text is shown and nothing
		// is saved.
		if(result == null) {
			listener.view.activity.showMessage(listener.view.activity.getString(StringRes.internet_error));
			return;
		}
		// registerUser saves the account when the reply is JSON and otherwise shows the raw reply.
		listener.view.registerUser(result);
	}
}
