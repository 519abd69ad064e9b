/*
 * Moves the login pager back to its first page, the sign-in page.
 */
package com.studio.components.user;

import android.view.View;

class ShowSignInClickListener implements View.OnClickListener {
	final LoginView loginView;
	
	
	
	ShowSignInClickListener(LoginView loginView) {
		this.loginView = loginView;
	}
	@Override
	public void onClick(View view) {
		loginView.pager.setCurrentItem(0, true);
	}
}
