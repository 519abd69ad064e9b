/*
 * Click handler that opens a fixed web address through ConvertUtils.openUrl with the dialog's
 * context; the dialog itself is left open.
 */
package com.studio.components;

import android.support.v4.app.ConvertUtils;
import android.view.View;

import app.dialog.ConfirmDialog;

class WebsiteClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    WebsiteClickListener(ConfirmDialog aDialog) {
        dialog = aDialog;
    }

    @Override
    public void onClick(View v) {
        ConvertUtils.openUrl("http://site.example",
                dialog.getContext());
    }
}
