/*
 * Forwards a click on the confirm button to the dialog's payCallback, passing the dialog itself to
 * the handler.
 */
package com.studio.components.library;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final BookPayInfoDialog dialog;

    ConfirmClickListener(BookPayInfoDialog bpid) {
        this.dialog = bpid;
    }

    @Override
    public void onClick(View v) {
        this.dialog.payCallback.onAction(this.dialog);
    }
}
