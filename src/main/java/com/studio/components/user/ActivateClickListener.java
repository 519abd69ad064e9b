/*
 * Sends the typed activation key with the registered user name to the "activeLink" address and
 * hands the reply to UserInfoCallback. An empty key field only shows a fill-the-form message.
 */
package com.studio.components.user;

import android.view.View;

import com.studio.StringRes;
import com.studio.download.DownloadTask;
import com.studio.download.UrlParam;

import java.util.Vector;

import org.json.JSONException;

 class ActivateClickListener implements View.OnClickListener
{
    final LoginView view;

    ActivateClickListener(LoginView loginview)
    {
        this.view = loginview;
    }

    public void onClick(View v)
    {
        if(view.keyField.getText().length() <= 0)
        {
            view.activity.showMessage(view.activity.getString(StringRes.fill_form_please));
            return;
        }
        // Stays empty when the attributes hold no "activeLink" entry, because the exception below
        // is ignored.
        String url = "";
        try
        {
            url = view.attributes.getString("activeLink");
        }
        catch(JSONException jsonexception) { }
        Vector vector = new Vector();
        vector.addElement(new UrlParam("email", view.registerUserName));
        vector.addElement(new UrlParam("key", view.keyField.getText().toString()));
        // Request type 1 with the two parameters, which DownloadTask joins as "email=...&key=...".
        DownloadTask task = new DownloadTask(url, 1, view.activity, new UserInfoCallback(this), vector);
        task.showProgress();
        task.start();
    }
}
