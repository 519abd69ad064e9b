/*
 * Handles the server's reply to a phone-number save and first closes the progress. When the JSON
 * "key" field is "true", it stores the phone field text under "phone" in SettingsManager and shows
 * a success message. An empty or null reply shows the internet error.
 */
package com.studio.components.user;

import app.cache.db.SettingsManager;
import com.base.network.NetworkThread;
import com.studio.StringRes;
import com.studio.download.DownloadCallback;

import org.json.JSONException;
import org.json.JSONObject;

 class PhoneSaveCallback implements DownloadCallback
{
    final ProfileUpdateClickListener owner;

    PhoneSaveCallback(ProfileUpdateClickListener profileupdateclicklistener)
    {
        this.owner = profileupdateclicklistener;
    }

    public void onResponse(NetworkThread networkThread, String result)
    {
        networkThread.dismissProgress();
        if(result != null && result.length() > 0)
            try
            {
                // result is overwritten only if parsing and the lookup both succeed, so the catch
                // below still holds the raw reply. Any "key" other than "true" shows nothing.
                result = (new JSONObject(result)).getString("key");
                if(result.compareTo("true") == 0)
                {
                    (new SettingsManager(owner.form.activity)).setString("phone", owner.form.phone.getText().toString());
                    owner.form.activity.showMessage(owner.form.activity.getString(StringRes.save_success));
                }
            }
            catch(JSONException jsonexception)
            {
                // a non-JSON reply is shown as the server's message
                owner.form.activity.showMessage(result);
            }
        else
            owner.form.activity.showMessage(owner.form.activity.getString(StringRes.internet_error));
    }
}
