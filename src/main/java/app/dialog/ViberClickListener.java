package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Calls the dialog's phone number through Viber when its row is tapped.
 */
class ViberClickListener implements View.OnClickListener {

	final CallDialog dialog;

	ViberClickListener(CallDialog callDialog) {
		dialog = callDialog;
	}

	@Override
	public void onClick(View v) {
		try {
			// Viber takes the tel: link when it is the app asked; without Viber nothing opens.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + Uri.encode(dialog.phoneNumber)));
			intent.setPackage("com.viber.voip");
			dialog.activity.startActivity(intent);
		} catch (Exception e) {
		}
	}

}
