/*
 * Handles the button of the dialog shown after a third failed attempt. It reloads the earlier page
 * when there is one, closes the dialog and goes back, and opens home when there was no earlier
 * page.
 */
package com.studio.components.library;

import android.app.Dialog;

import app.dialog.ActionCallback;
import app.base.util.view.BackgroundUtils;
import com.studio.fragment.JsonPageFragment;

class ResultDialogListener implements ActionCallback {
    final ResultDialogRunnable owner;

    ResultDialogListener(ResultDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(Dialog dialog) {
        JsonPageFragment jsonPageFragment = this.owner.previousPage;
        if (jsonPageFragment != null) {
            // The earlier page is reloaded before going back, after failTest has rewritten its
            // Education progress.
            jsonPageFragment.reloadPage();
        }
        dialog.dismiss();
        this.owner.testing.activity.onBackPressed();
        if (this.owner.previousPage == null) {
            BackgroundUtils.openHome(this.owner.testing.activity);
        }
    }
}
