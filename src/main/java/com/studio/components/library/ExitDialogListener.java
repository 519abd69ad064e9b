/*
 * Handles the button of the result dialog shown after a normal test result. It closes the dialog,
 * leaves the test page, and opens home when there is no earlier page to return to.
 */
package com.studio.components.library;

import android.app.Dialog;

import app.dialog.ActionCallback;
import app.base.util.view.BackgroundUtils;
import com.studio.fragment.JsonPageFragment;

class ExitDialogListener implements ActionCallback {
    final MessageDialogRunnable owner;

    ExitDialogListener(MessageDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(Dialog dialog) {
        // Looked up before dismissing and going back; null means nothing lies behind the test
        // page, which triggers the home screen below.
        JsonPageFragment previousPage = this.owner.testing.activity.getPreviousFragment(this.owner.testing.pageBuilder.getPageState());
        dialog.dismiss();
        this.owner.testing.activity.onBackPressed();
        if (previousPage == null) {
            BackgroundUtils.openHome(this.owner.testing.activity);
        }
    }
}
