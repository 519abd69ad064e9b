/*
 * Runs on the UI thread to show the zip task's progress dialog. The dialog is built cancelable on
 * first use and reused afterwards, with ZipCancelListener attached on each show.
 */
package com.studio.download;

import app.dialog.LoadingProgressDialog;

 class ZipDialogRunnable
    implements Runnable
{
    final ZipDownloadTask owner;

    ZipDialogRunnable(ZipDownloadTask zipdownloadtask)
    {
        this.owner = zipdownloadtask;
    }

    public void run()
    {
        if(owner.progressDialog == null)
        {
            owner.progressDialog = new LoadingProgressDialog(owner.context);
            owner.progressDialog.setCancelable(true);
        }
        owner.progressDialog.setOnCancelListener(new ZipCancelListener(this));
        owner.progressDialog.show();
    }
}
