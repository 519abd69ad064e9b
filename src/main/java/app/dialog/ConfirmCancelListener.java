/*
 * Cancel button handler for ConfirmDialog: runs the dialog's cancel callback if one is set,
 * otherwise it just dismisses the dialog.
 */
package app.dialog;

import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {

	final ConfirmDialog dialog;
	
	ConfirmCancelListener(ConfirmDialog confirmDialog) {
		dialog = confirmDialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.cancelCallback != null) {
			dialog.cancelCallback.onAction(dialog);
		} else {
			dialog.dismiss();
		}
	}

}
