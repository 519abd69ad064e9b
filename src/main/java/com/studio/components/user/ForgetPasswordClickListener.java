/*
 * Each click opens a new InputDialog built from the dialog_forget_password layout and the
 * email_or_phone string, and ForgetPasswordDialogListener handles its action.
 */
package com.studio.components.user;

import android.view.View;

import app.dialog.InputDialog;
import com.studio.LayoutRes;
import com.studio.StringRes;

 class ForgetPasswordClickListener implements View.OnClickListener
{
    final LoginView view;

    ForgetPasswordClickListener(LoginView loginview)
    {
        this.view = loginview;
    }

	public void onClick(View v) {
		InputDialog inputdialog = new InputDialog(view.activity, "", view.activity.getString(StringRes.email_or_phone),
				new ForgetPasswordDialogListener(this), null, LayoutRes.dialog_forget_password);
		inputdialog.show();
	}
}
