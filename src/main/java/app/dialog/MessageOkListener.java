/*
 * OK handler installed only when okCallback was non-null at construction; it hands the dialog to
 * the callback.
 */
package app.dialog;

import android.view.View;

class MessageOkListener implements View.OnClickListener {

	final MessageDialog dialog;
	
	MessageOkListener(MessageDialog messageDialog) {
		dialog = messageDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.okCallback.onAction(dialog);
	}

}
