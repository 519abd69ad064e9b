/*
 * Each click scrolls the login pager back to page 0, the sign-in page, with animation.
 */
package com.studio.components.user;

import android.view.View;

 class SignInTabListener implements View.OnClickListener
{
    final LoginView view;

    SignInTabListener(LoginView loginview)
    {
        this.view = loginview;
    }

    public void onClick(View v)
    {
        view.pager.setCurrentItem(0, true);
    }
}
