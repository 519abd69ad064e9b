/*
 * Handles the sign-up reply. When its JSON "key" is "true", the CHECK_ACTIVE_USER resource decides
 * what happens next. If that resource is "true", the typed email is stored as registerUserName,
 * which ActivateClickListener later sends as "email", and the pager is reset on the UI thread.
 * Otherwise the user is logged in with the MD5 of the typed password.
 */
package com.studio.components.user;

import android.support.v4.app.ConvertUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.db.SettingsManager;
import com.base.network.NetworkThread;
import com.studio.StringRes;
import com.studio.download.DownloadCallback;

class SignUpCallback implements DownloadCallback {
	final SignUpClickListener listener;
	
	SignUpCallback(SignUpClickListener listener) {
		this.listener = listener;
	}



	@Override
	public void onResponse(NetworkThread downloader, String result) {
		downloader.dismissProgress();
		// A null or empty reply counts as a network error.
		if(result != null && result.length()>0) {
			try {
				JSONObject json = new JSONObject(result);
				String key = json.getString("key");
				// Any other "key" value ends here without a message.
				if(key.compareTo("true") == 0) {
					if(listener.loginView.activity.getString(StringRes.CHECK_ACTIVE_USER).compareTo("true") == 0) {
						listener.loginView.registerUserName = listener.loginView.regEmailField.getText().toString();
						SettingsManager settings = new SettingsManager(listener.loginView.activity);
						settings.setString("registerUserName", listener.loginView.registerUserName);
						listener.loginView.activity.runOnUiThread(new ResetPagerTask(this));
					}
					else {
						String password = ConvertUtils.md5(listener.loginView.regPasswordField.getText().toString());
						listener.loginView.login(listener.loginView.regEmailField.getText().toString(),
								password, true);
					}
				}
			} catch (JSONException e) {
				// A reply that is not JSON or has no "key" is shown to the user as raw text.
				listener.loginView.activity.showMessage(result);
			}
		}
		else
			listener.loginView.activity.showMessage(listener.loginView.activity.getString(StringRes.internet_error));
	}
}
