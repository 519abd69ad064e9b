/*
 * Cancel handler for InputDialog, installed only when cancelCallback is non-null, so it calls the
 * callback without a null check.
 */
package app.dialog;

import android.view.View;

class InputCancelListener implements View.OnClickListener {

	final InputDialog dialog;
	
	InputCancelListener(InputDialog inputDialog) {
		dialog = inputDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancelCallback.onAction(dialog);
	}

}
