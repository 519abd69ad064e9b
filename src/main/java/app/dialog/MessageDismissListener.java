/*
 * OK handler for a MessageDialog built without a callback: it only dismisses the dialog.
 */
package app.dialog;

import android.view.View;

class MessageDismissListener implements View.OnClickListener {

	final MessageDialog dialog;
	
	MessageDismissListener(MessageDialog messageDialog) {
		dialog = messageDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
