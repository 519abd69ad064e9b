/*
 * Button handler for a ConfirmDialog that passes the click to the dialog's okCallback, or
 * dismisses the dialog when none is set.
 */
package com.studio.components;

import android.view.View;

import app.dialog.ConfirmDialog;

class DialogButtonClickListener implements
		View.OnClickListener {
	private final ConfirmDialog dialog;

	DialogButtonClickListener(ConfirmDialog aDialog) {
		dialog = aDialog;
	}

	@Override
	public void onClick(View v) {
		// okCallback is read at click time; when it is set, the dialog stays open unless the
		// callback closes it.
		if (dialog.okCallback != null) {
			dialog.okCallback.onAction(dialog);
		} else
			dialog.dismiss();
	}
}
