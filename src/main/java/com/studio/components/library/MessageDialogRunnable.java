/*
 * Shows a message dialog with the given text. Its button is handled by ExitDialogListener;
 * saveResult posts this to the UI thread.
 */
package com.studio.components.library;

import app.dialog.MessageDialog;

class MessageDialogRunnable implements Runnable {
    final TestingView testing;
    final String message;

    MessageDialogRunnable(TestingView testing, String str) {
        this.testing = testing;
        this.message = str;
    }

    @Override
    public void run() {
        new MessageDialog(this.testing.activity, this.message, "",
                new ExitDialogListener(this)).show();
    }
}
