/*
 * Lets the keyboard's Send key act like OK by passing the dialog to its callback; other actions
 * return false, so default editor handling continues.
 */
package com.studio.components;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SendOnEnterListener implements TextView.OnEditorActionListener {

	final SmsDialog dialog;

	SendOnEnterListener(SmsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public boolean onEditorAction(android.widget.TextView v, int actionId,
				KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			this.dialog.callback.onAction(this.dialog);
			handled = true;
		}
		return handled;
	}
}
