/*
 * Handles the change-password reply. It closes the progress display, then stores the hashed new
 * password and shows success when the JSON key is "true". It shows the raw reply if JSON parsing
 * fails, or the internet error when the reply is empty.
 */
package com.studio.components.user;

import com.base.network.NetworkThread;
import com.studio.StringRes;
import com.studio.download.DownloadCallback;

import app.cache.db.SettingsManager;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordSaveCallback implements DownloadCallback {    
	final ChangePasswordClickListener owner;

	PasswordSaveCallback(ChangePasswordClickListener owner, String password){
		this.owner=owner;
		this.password=password;
	}
	
	public void onResponse(NetworkThread dt, String response)
	{
		// Progress is dismissed before any branch, so it closes on every response, including empty
		// ones.
		dt.dismissProgress();
		if (response!=null && response.length()>0)
		{
			JSONObject obj;
			try {
				obj = new JSONObject(response);
				String key=obj.getString("key");
				// Any key value other than exactly "true" ends with no message and no stored
				// change.
				if (key.compareTo("true")==0)
				{
					SettingsManager sm=new SettingsManager(owner.form.activity);
					// Stores the same ConvertUtils.md5 form of the password that was sent as newPassword.
					sm.setString("password", android.support.v4.app.ConvertUtils.md5(password));

					owner.form.activity.showMessage(owner.form.activity.getString(StringRes.save_success));
				}

			} catch (JSONException e) {
				// Text that is not JSON, or JSON with no "key", falls through to here and is shown
				// as is.
				owner.form.activity.showMessage(response);
			}
		}else 
		{
			owner.form.activity.showMessage(owner.form.activity.getString(StringRes.internet_error));
		}
	}
	/**
	 * Plain new password, kept only to be hashed and stored after a successful reply.
	 */
	final String password;
}
