package com.studio.components.user;

import android.support.v4.app.h;
import android.view.View;

class SignInClickListener implements View.OnClickListener {
	final LoginView loginView;
	
	
	
	SignInClickListener(LoginView loginView) {
		this.loginView = loginView;
	}

	@Override
	public void onClick(View view) {
		String userName = loginView.emailField.getText().toString();
		String password = h.f(loginView.passwordField.getText().toString());
		
		loginView.login(userName, password, true);
	}
}
