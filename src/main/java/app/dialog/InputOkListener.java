/*
 * OK handler that setupButtons installs only when okCallback is non-null; it passes the dialog to
 * the callback.
 */
package app.dialog;

import android.view.View;

class InputOkListener implements View.OnClickListener {

	final InputDialog dialog;
	
	InputOkListener(InputDialog inputDialog) {
		dialog = inputDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.okCallback.onAction(dialog);
	}

}
