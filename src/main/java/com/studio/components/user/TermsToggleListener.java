/*
 * Each click inverts the license checkbox; setChecked then notifies whatever change listener the
 * box has.
 */
package com.studio.components.user;

import android.view.View;

 class TermsToggleListener implements View.OnClickListener
{
    final LoginView view;

    TermsToggleListener(LoginView loginview)
    {
        this.view = loginview;
    }

    public void onClick(View v)
    {
        view.acceptLicenseBox.setChecked(!view.acceptLicenseBox.isChecked());
    }
}
