/*
 * Closes the owning SmsDialog on click; SmsDialog puts it on the OK button when it gets no
 * callback.
 */
package com.studio.components;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final SmsDialog dialog;

    CancelClickListener(SmsDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
