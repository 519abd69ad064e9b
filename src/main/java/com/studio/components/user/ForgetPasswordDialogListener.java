/*
 * Takes the text from the forgot-password dialog, appends it to the "getPasswordLink" address and
 * fetches that address, passing the reply to ResetPasswordCallback.
 */
package com.studio.components.user;

import android.app.Dialog;
import android.net.Uri;

import app.dialog.ActionCallback;
import app.dialog.InputDialog;
import com.studio.download.DownloadTask;

import org.json.JSONException;

 class ForgetPasswordDialogListener implements ActionCallback
{
    final ForgetPasswordClickListener owner;

    public void onAction(Dialog dialog)
    {
        String link;
        InputDialog inputDialog = (InputDialog)dialog;
        try
        {
            link = owner.view.attributes.getString("getPasswordLink");
            // The link must already carry a query string, since the email joins it with '&'.
            // Uri.encode turns "a b@c" into "a%20b%40c".
            link += "&email=" + Uri.encode(inputDialog.getText());
            inputDialog.dismiss();
            DownloadTask task = new DownloadTask(link, 1, owner.view.activity, new ResetPasswordCallback(this));
            task.showProgress();
            task.start();
        }
        catch(JSONException jsonexception)
        {
            // Without the attribute, the dialog stays open and no request is sent.
            jsonexception.printStackTrace();
        }
    }

    ForgetPasswordDialogListener(ForgetPasswordClickListener forgetpasswordclicklistener)
    {
        this.owner = forgetpasswordclicklistener;
    }
}
