/*
 * Callback for a form submission reply. A null or empty reply shows the internet-error text. The
 * literal reply true is success, which shows the form's message, opens the next page when one is
 * set, and then clears the inputs. Any other reply is shown to the user verbatim.
 */
package com.studio.fragment;

import java.util.Vector;

import com.base.network.NetworkThread;
import com.studio.StringRes;
import com.studio.download.DownloadCallback;

/**
 * Handles the server response when a form is submitted.
 * On success it shows the configured message, optionally navigates to a
 * next page, and resets all the form input views.
 */
class FormSubmitResponseHandler implements DownloadCallback {

    final FormSubmitListener listener;
    final FormLayout form;
    final Vector fields;

    FormSubmitResponseHandler(FormSubmitListener listener, FormLayout form,
                              Vector fields) {
        this.listener = listener;
        this.form = form;
        this.fields = fields;
    }

    @Override
    public void onResponse(NetworkThread t, String response) {
        System.out.println(response);
        // Progress is dismissed before any branch, so every outcome removes it.
        t.dismissProgress();
        if (response == null || response.length() <= 0) {
            listener.owner.page.showMessage(
                    listener.owner.page.getResources().getString(
                            StringRes.internet_error));
            return;
        }
        // Success needs the exact text true; a reply such as "true" with a trailing newline falls
        // through and is shown as a message.
        if (response.compareTo("true") == 0) {
            if (form.message != null && form.message.length() > 0) {
                listener.owner.page.showMessage(form.message);
            }

            if (form.nextPageId != null && form.nextPageId.length() > 0
                    && form.nextPageId != null && form.nextPageId.length() > 0) {
                // The next page is a new JsonPageFragment for nextPageId, opened with
                // openFragment.
                listener.owner.page
                        .openFragment(new JsonPageFragment(
                                form.nextPageId,
                                listener.owner.page));
            }

            // The reset is posted with runOnUiThread so that the view changes happen on the UI
            // thread.
            listener.owner.page.runOnUiThread(new FormResetTask(this));
        } else {
            listener.owner.page.showMessage(response);
        }
    }
}
