/*
 * Confirmed-exit action: closes the dialog, clears the stored password so the form later treats
 * the user as logged out, and finishes the activity.
 */
package com.studio.components.user;

import android.app.Dialog;

import app.dialog.ActionCallback;
import app.cache.db.SettingsManager;

class ExitConfirmCallback implements ActionCallback {
	final ExitClickListener owner;

	ExitConfirmCallback(ExitClickListener owner){
		this.owner=owner;
	}
	
	public void onAction(Dialog dialog) {
		dialog.dismiss();
		SettingsManager sm=new SettingsManager(owner.form.activity);
		sm.setString("password", "");

		owner.form.activity.finish();
	}

}
