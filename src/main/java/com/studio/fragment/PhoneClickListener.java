/*
 * Opens an SmsDialog for the phone number stored in the clicked view's JSONObject tag. The dialog
 * starts with empty text, and its action goes to an SmsSendCallback holding this listener and the
 * number.
 */
package com.studio.fragment;

import android.view.View;

import com.studio.components.SmsDialog;
import com.studio.utils.JsonUtils;

import org.json.JSONObject;

class PhoneClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        JSONObject jsonobject = (JSONObject)view.getTag();
        // A missing "phone" key gives an empty number instead of an exception.
        String phone = JsonUtils.optString(jsonobject, "phone", "");
        SmsDialog smsdialog = new SmsDialog(builder.page, "", phone, new SmsSendCallback(this, phone));
        smsdialog.show();
    }

    PhoneClickListener(PageViewBuilder jsonpagebuilder)
    {
        super();
        builder = jsonpagebuilder;
    }
    final PageViewBuilder builder;

}
