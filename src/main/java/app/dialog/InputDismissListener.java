/*
 * Cancel handler used when InputDialog has no cancel callback: it only dismisses the dialog.
 */
package app.dialog;

import android.view.View;

class InputDismissListener implements View.OnClickListener {

	final InputDialog dialog;
	
	InputDismissListener(InputDialog inputDialog) {
		dialog = inputDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
