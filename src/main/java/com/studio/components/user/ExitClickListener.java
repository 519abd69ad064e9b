/*
 * Click handler for the exit button. After the access check, it asks for confirmation and hands
 * the confirmed action to ExitConfirmCallback.
 */
package com.studio.components.user;

import android.view.View;

import com.studio.StringRes;
import com.studio.utils.JsonUtils;

import app.dialog.ConfirmDialog;

class ExitClickListener implements View.OnClickListener {

	final UserSettingsForm form;
	

	ExitClickListener(UserSettingsForm userSettingsForm) {
		this.form=userSettingsForm;
	}

	public void onClick(View v)
	{
		if (!JsonUtils.checkAccess(form.activity,true))
			return;
		// The dialog takes an empty second text and runs ExitConfirmCallback's onAction when the
		// user confirms.
		ConfirmDialog confirmDialog=new ConfirmDialog(form.activity, form.activity.getString(StringRes.msg_exit_ask), "", new ExitConfirmCallback(this));
		confirmDialog.show();
	}
	
}
