/*
 * Submit action for the FAQ dialog: it sends the typed question, the stored user id and the device
 * id as request parameters to the dialog's updateLinkOnline, and leaves the dialog open until
 * FeedbackResponseListener handles the reply.
 */
package com.studio.components;

import android.app.Dialog;

import app.cache.db.SettingsManager;
import app.base.util.view.BackgroundUtils;
import app.dialog.ActionCallback;
import app.dialog.InputDialog;
import com.studio.download.DownloadTask;
import com.studio.download.UrlParam;

import java.util.Vector;

class FeedbackDialogListener implements ActionCallback {
    FeedbackDialogListener(FaqDialog aOwner) {
        owner = aOwner;
    }

    final FaqDialog owner;

    @Override
    public void onAction(Dialog dialog) {

        // The cast holds because FaqDialog installs this listener as its own okCallback; the text
        // is sent as typed, even when empty.
        final InputDialog dlg = (InputDialog) dialog;
        final String question = dlg.getText().toString();
        Vector<UrlParam> params = new Vector<UrlParam>();
        params.addElement(new UrlParam("question", question));
        SettingsManager settingsManager = new SettingsManager(
                owner.activity);
        // A user who never signed in has no userID, and a device may have no id: both go as "".
        String userId = settingsManager.getString("userID");
        String deviceId = BackgroundUtils.getDeviceId(owner.activity);
        params.addElement(new UrlParam("userId", userId == null ? "" : userId));
        params.addElement(new UrlParam("deviceId", deviceId == null ? "" : deviceId));

        // The same dialog goes to the response listener so it can be closed once the server
        // answers.
        DownloadTask task = new DownloadTask(
                owner.updateLinkOnline, 1, owner.activity,
                new FeedbackResponseListener(this, dlg), params);
        // showProgress() is called before start(), in that order.
        task.showProgress();
        task.start();
    }

}
