/*
 * Shows the final-attempt message in a dialog handled by ResultDialogListener. It carries the
 * earlier page that failTest found, which may be null.
 */
package com.studio.components.library;

import app.dialog.MessageDialog;
import com.studio.fragment.JsonPageFragment;

class ResultDialogRunnable implements Runnable {
    final TestingView testing;
    final String message;
    final JsonPageFragment previousPage;

    ResultDialogRunnable(TestingView testing, String str, JsonPageFragment jsonPageFragment) {
        this.testing = testing;
        this.message = str;
        this.previousPage = jsonPageFragment;
    }

    @Override
    public void run() {
        new MessageDialog(this.testing.activity, this.message, "",
                new ResultDialogListener(this)).show();
    }
}
