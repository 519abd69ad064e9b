/*
 * Sends the typed email and the MD5 hash of the typed password as a user-started login.
 */
package com.studio.components.user;

import android.support.v4.app.ConvertUtils;
import android.view.View;

class SignInClickListener implements View.OnClickListener {
	final LoginView loginView;
	
	
	
	SignInClickListener(LoginView loginView) {
		this.loginView = loginView;
	}

	@Override
	public void onClick(View view) {
		String userName = loginView.emailField.getText().toString();
		// The hash is what gets sent and later saved, so the saved credentials hold it and not the
		// plain text.
		String password = ConvertUtils.md5(loginView.passwordField.getText().toString());
		
		loginView.login(userName, password, true);
	}
}
