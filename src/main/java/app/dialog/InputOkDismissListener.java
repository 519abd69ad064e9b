/*
 * Dismisses the InputDialog passed to its constructor whenever the view it listens to is clicked.
 */
package app.dialog;

import android.view.View;

class InputOkDismissListener implements View.OnClickListener {

	final InputDialog dialog;
	
	InputOkDismissListener(InputDialog inputDialog) {
		dialog = inputDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
