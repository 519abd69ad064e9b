package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Calls the dialog's phone number through Skype when its row is tapped.
 */
class SkypeClickListener implements View.OnClickListener {

	final CallDialog dialog;

	SkypeClickListener(CallDialog callDialog) {
		dialog = callDialog;
	}

	@Override
	public void onClick(View v) {
		try {
			// Skype's link for a call; without Skype nothing opens.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("skype:" + dialog.phoneNumber + "?call"));
			dialog.activity.startActivity(intent);
		} catch (Exception e) {
		}
	}

}
