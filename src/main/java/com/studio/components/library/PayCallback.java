/*
 * Handles the payment request reply. The progress indicator is closed first. A reply containing
 * "true" counts as paid, shows a toast and fires the dialog's payCallback. Any other reply opens
 * the web payment flow on the UI thread.
 */
package com.studio.components.library;

import com.base.network.NetworkThread;
import com.studio.StringRes;
import com.studio.download.DownloadCallback;

class PayCallback implements DownloadCallback {
    final PayRequestClickListener owner;

    @Override
    public void onResponse(NetworkThread thread, String s) {
        thread.dismissProgress();
        // Requires the match at position 1 or later; {"result":true} matches at 10, while a reply
        // that is exactly true does not.
        if (s.indexOf("true") > 0) {
            this.owner.dialog.activity.showToast(this.owner.dialog.activity.getString(StringRes.ok_pay));
            this.owner.dialog.payCallback.onAction(this.owner.dialog);
            return;
        }
        this.owner.dialog.activity.runOnUiThread(new PayDialogRunnable(this));
    }

    PayCallback(PayRequestClickListener paymr) {
        this.owner = paymr;
    }
}
