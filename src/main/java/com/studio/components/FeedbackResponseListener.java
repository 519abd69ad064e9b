/*
 * Handles the server reply to a submitted question: it stops the progress indicator and shows a
 * message on the FAQ dialog's activity.
 */
package com.studio.components;

import com.base.network.NetworkThread;
import com.base.page.BaseFragmentActivity;
import com.studio.StringRes;
import com.studio.download.DownloadCallback;

import app.dialog.InputDialog;

class FeedbackResponseListener implements DownloadCallback {
    private final InputDialog dialog;

    FeedbackResponseListener(FeedbackDialogListener listener,
                             InputDialog dialog) {
        outer = listener;
        this.dialog = dialog;
    }

    final FeedbackDialogListener outer;

    @Override
    public void onResponse(NetworkThread owner, String response) {

        owner.dismissProgress();
        BaseFragmentActivity activity;
        // A null response means the request failed: the internet_error text is shown and the
        // dialog stays open for another try; otherwise the dialog closes and the server's own text
        // is shown.
        if (response == null) {
            activity = outer.owner.activity;
            response = outer.owner.activity.getString(StringRes.internet_error);
        } else {
            dialog.dismiss();
            activity = outer.owner.activity;

        }
        activity.showMessage(response);

    }

}
