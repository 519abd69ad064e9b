/*
 * OK handler for ConfirmDialog: runs okCallback, read at click time, or dismisses the dialog when
 * it is null.
 */
package app.dialog;

import android.view.View;

class ConfirmOkListener implements View.OnClickListener {

	final ConfirmDialog dialog;
	
	ConfirmOkListener(ConfirmDialog confirmDialog) {
		dialog = confirmDialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.okCallback != null) {
			dialog.okCallback.onAction(dialog);
		} else {
			dialog.dismiss();
		}
	}

}
