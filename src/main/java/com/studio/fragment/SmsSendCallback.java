/*
 * Action for the SmsDialog opened by PhoneClickListener. It sends the dialog's current text to the
 * stored phone number, either directly or through the messaging app, and then dismisses the
 * dialog. The listener's builder page serves as the context for the permission check, the send and
 * the intent.
 */
package com.studio.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import app.dialog.ActionCallback;

import com.studio.components.SmsDialog;

class SmsSendCallback implements ActionCallback {

    final PhoneClickListener clickHandler;
    final String phone;

    @Override
    public void onAction(Dialog dialog) {
        // The cast requires that this callback is attached only to an SmsDialog.
        SmsDialog smsDialog = (SmsDialog) dialog;
        // When ConvertUtils.hasPermission returns true for SEND_SMS, the text is sent directly; otherwise the messaging
        // app opens with the text filled in.
        if (android.support.v4.app.ConvertUtils.hasPermission(clickHandler.builder.page, "android.permission.SEND_SMS"))
            app.sms.SmsSender.sendSms(phone, smsDialog.getText(), clickHandler.builder.page);
        else {
            Activity activity = clickHandler.builder.page;
            String phoneNum = phone;
            String messageText = smsDialog.getText();
            // ACTION_SENDTO with an smsto: URI goes to apps that handle SMS, and sms_body fills in
            // the text; an empty phone gives "smsto:" with no recipient.
            Uri uri = Uri.parse("smsto:" + phoneNum);
            Intent smsApp = new Intent(Intent.ACTION_SENDTO, uri);
            smsApp.putExtra("sms_body", messageText);
            activity.startActivity(smsApp);
        }
        // Dismissal happens on both paths, after the direct send or after the intent is started.
        dialog.dismiss();
    }

    SmsSendCallback(PhoneClickListener listener, String phone) {
        clickHandler = listener;
        this.phone = phone;
    }
}
