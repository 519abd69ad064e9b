/*
 * Dialog action for ShareClickListener. It reads the clicked view's tag text, passes it with the
 * app name to ConvertUtils.shareText through the listener's builder page, then dismisses the
 * dialog.
 */
package com.studio.fragment;

import android.app.Dialog;
import android.view.View;

import app.dialog.ActionCallback;

import com.studio.StringRes;

class ShareTextCallback implements ActionCallback
{

    @Override
    public void onAction(Dialog dialog)
    {
        // The tag is read when the button is pressed, not when the dialog was opened.
        String s = view.getTag().toString();
        android.support.v4.app.ConvertUtils.shareText(owner.builder.page, owner.builder.page.getString(StringRes.app_name), "", s);
        dialog.dismiss();
    }

    ShareTextCallback(ShareClickListener listener, View view)
    {
        super();
        owner = listener;
        this.view = view;
    }
    final ShareClickListener owner;
    final View view;
}
