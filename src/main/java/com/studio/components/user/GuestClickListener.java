package com.studio.components.user;

import android.view.View;

 /**
  * Each click just calls openKeyPage on the login view.
  */
 class GuestClickListener implements android.view.View.OnClickListener
{
    final LoginView view;

    GuestClickListener(LoginView loginview)
    {
        this.view = loginview;
    }

    public void onClick(View v)
    {
        view.openKeyPage();
    }
}
