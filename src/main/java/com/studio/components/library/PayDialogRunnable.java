/*
 * Opens the web payment dialog for the book dialog and then shows a wait dialog, kept in the book
 * dialog's loadingDialog field.
 */
package com.studio.components.library;

import app.dialog.WaitDialog;

class PayDialogRunnable implements Runnable {
    final PayCallback callback;

    PayDialogRunnable(PayCallback paym) {
        this.callback = paym;
    }

    @Override
    public void run() {
        new PayWebViewDialog(this.callback.owner.dialog).show();
        this.callback.owner.dialog.loadingDialog = new WaitDialog(this.callback.owner.dialog.activity);
        this.callback.owner.dialog.loadingDialog.show();
    }
}
