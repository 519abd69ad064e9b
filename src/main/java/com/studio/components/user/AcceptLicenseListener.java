package com.studio.components.user;

import android.view.View;

import com.studio.utils.JsonUtils;

 /**
  * On click, passes the "acceptLicense" attribute value and the activity to ConvertUtils.openUrl.
  */
 class AcceptLicenseListener implements View.OnClickListener
{
    final LoginView view;

    AcceptLicenseListener(LoginView loginview)
    {
        this.view = loginview;
    }

    public void onClick(View v)
    {
        android.support.v4.app.ConvertUtils.openUrl(JsonUtils.getString(view.attributes, "acceptLicense"), view.activity);
    }
}
