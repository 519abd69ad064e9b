/*
 * Closes the progress of the reset request and shows the server's reply text unchanged. The
 * activity is reached through the dialog listener and the click listener.
 */
package com.studio.components.user;

import com.base.network.NetworkThread;
import com.studio.download.DownloadCallback;

 class ResetPasswordCallback implements DownloadCallback
{
    final ForgetPasswordDialogListener owner;

    ResetPasswordCallback(ForgetPasswordDialogListener forgetpassworddialoglistener)
    {
        this.owner = forgetpassworddialoglistener;
    }

    public void onResponse(NetworkThread src, String result)
    {
        src.dismissProgress();
        owner.owner.view.activity.showMessage(result);
    }
}
