/*
 * Handles the server reply to a login request. A JSON reply saves the user profile and the
 * submitted credentials in settings and opens the key page. Any other reply reports or recovers,
 * and then falls back to a local check of the credentials saved earlier.
 */
package com.studio.components.user;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.db.SettingPair;
import app.cache.db.SettingsManager;
import com.base.network.NetworkThread;
import com.studio.StringRes;
import com.studio.download.DownloadCallback;

class LoginCallback implements DownloadCallback {
	final LoginView loginView;
	final String email, password;
	/**
	 * This is true for a login the user started and false for the silent login at startup.
	 */
	final boolean prompt;

	LoginCallback(LoginView loginView, String email, String password, boolean prompt) {
		this.loginView = loginView;
		this.email = email;
		this.password = password;
		this.prompt = prompt;
	}

	@Override
	public void onResponse(NetworkThread downloader, String result) {
		// The progress indicator that login() showed before starting the download is closed here.
		downloader.dismissProgress();
		
		// A null reply is made empty so the JSON parse fails the same way and the length test
		// below works.
		if(result == null)
			result = "";
		try {
			// A missing field among the four read below also throws, so it lands in the same
			// fallback path.
			JSONObject userData = new JSONObject(result);
			
			SettingsManager settings = new SettingsManager(loginView.activity);
			
			Vector params = new Vector();
			params.addElement(new SettingPair("firstName", userData.getString("firstName")));
			params.addElement(new SettingPair("lastName", userData.getString("lastName")));
			params.addElement(new SettingPair("userID", userData.getString("userID")));
			params.addElement(new SettingPair("phone", userData.getString("phone")));
			
			params.addElement(new SettingPair("userName", email));
			// The password is saved as it was sent, which is the MD5 hash when it comes from the
			// sign-in form.
			params.addElement(new SettingPair("password", password));
			
			settings.saveAll(params);
			
			loginView.openKeyPage();
		} catch (JSONException e) {
			// A user-started login shows the server's own text, or the internet error text when
			// nothing came back.
			if(prompt) {
				if(result.length() <= 0)
						result = loginView.activity.getString(StringRes.internet_error);
					loginView.activity.showMessage(result);
			}
			else
				loginView.activity.runOnUiThread(new ShowPagerTask(this));
			
			// Falls back to the stored credentials when the server response is unusable
			SettingsManager settings = new SettingsManager(loginView.activity);
			String userName = settings.getString("userName");
			String storedPassword = settings.getString("password");
			// For a silent login the credentials came from these same settings, so they normally
			// match, and the key page opens without the server.
			if(storedPassword != null && storedPassword.length()>0 && password.compareTo(storedPassword) == 0 && 
					userName != null && email.compareTo(userName) == 0) {
					loginView.activity.runOnUiThread(new OpenKeyPageTask(this));
			}
		}
	}
}
