/*
 * Click handler that closes the BookPayInfoDialog it was built with, without calling any callback.
 */
package com.studio.components.library;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BookPayInfoDialog dialog;

    DismissClickListener(BookPayInfoDialog bpid) {
        this.dialog = bpid;
    }

    @Override
    public void onClick(View arg0) {
        this.dialog.dismiss();
    }
}
