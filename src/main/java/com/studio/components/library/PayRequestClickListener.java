/*
 * Starts a payment request when the pay button is clicked. It builds a URL from the dialog's
 * activeLink, the stored user id, the book key and the device id. A DownloadTask then sends it,
 * showing a progress indicator, and PayCallback receives the reply.
 */
package com.studio.components.library;

import android.view.View;

import app.cache.db.SettingsManager;
import app.base.util.view.BackgroundUtils;
import com.studio.download.DownloadTask;

class PayRequestClickListener implements View.OnClickListener {
    final BookPayInfoDialog dialog;

    PayRequestClickListener(BookPayInfoDialog bpid) {
        this.dialog = bpid;
    }

    @Override
    public void onClick(View v) {
        String userId = new SettingsManager(this.dialog.activity).getString("userID");
        // Parameters are appended with & and never ?, so they extend a query string already
        // present in activeLink.
        String link = this.dialog.activeLink + "&userId=" + userId
                + "&bookId=" + this.dialog.bookKey + "&did=" + BackgroundUtils.getDeviceId(this.dialog.activity);
        DownloadTask json = new DownloadTask(link, 1, this.dialog.activity,
                new PayCallback(this));
        // The progress indicator is shown before the request starts; PayCallback closes it when
        // the reply arrives.
        json.showProgress();
        json.start();
    }
}
