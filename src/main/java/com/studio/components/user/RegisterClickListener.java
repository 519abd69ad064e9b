/*
 * Switches the login pager to the registration page.
 */
package com.studio.components.user;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final LoginView loginView;
	

	
	RegisterClickListener(LoginView loginView) {
		this.loginView = loginView;
	}



	@Override
	public void onClick(View view) {
    		// Clearing a pending registerUserName and notifying the adapter lets the pages rebuild
    		// before the switch.
    		if(loginView.registerUserName != null) {
    			loginView.registerUserName = null;
    			loginView.pagerAdapter.notifyDataSetChanged();
    		}
    		loginView.pager.setCurrentItem(1, true);
	}
}
