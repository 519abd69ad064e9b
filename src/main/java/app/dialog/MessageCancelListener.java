package app.dialog;

import android.view.View;

class MessageCancelListener implements View.OnClickListener {

	final MessageDialog dialog;
	
	MessageCancelListener(MessageDialog messageDialog) {
		dialog = messageDialog;
	}

	@Override
	public void onClick(View v) {
		// Ok button fallback when the MessageDialog has no ok callback.
		dialog.dismiss();
	}

}
