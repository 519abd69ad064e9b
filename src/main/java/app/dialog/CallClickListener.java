/*
 * Click handler that starts a phone call to its CallDialog's phone number.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener {

	final CallDialog dialog;
	
	CallClickListener(CallDialog callDialog) {
		dialog = callDialog;
	}
	
	@Override
	public void onClick(View v) {
		try {
            // The number is read at click time and given the tel: scheme.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ dialog.phoneNumber));
            dialog.activity.startActivity(intent);
        } catch (Exception e) {
        }
	}

}
