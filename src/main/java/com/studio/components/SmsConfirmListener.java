/*
 * OK-button handler that hands the whole SmsDialog to its callback, which can read the entered
 * text with getText.
 */
package com.studio.components;

import android.view.View;

class SmsConfirmListener implements View.OnClickListener {

	final SmsDialog dialog;

	SmsConfirmListener(SmsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.callback.onAction(this.dialog);
	}
}
