package com.studio.components.user;

import android.widget.CompoundButton;

 /**
  * Keeps the sign-up button enabled exactly while the license box is checked.
  */
 class TermsCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final LoginView view;

    TermsCheckListener(LoginView loginview)
    {
        this.view = loginview;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        view.signUpButton.setEnabled(view.acceptLicenseBox.isChecked());
    }
}
