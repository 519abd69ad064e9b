/*
 * Runs on the UI thread to show the task's progress dialog. It creates a cancelable dialog only on
 * first use and sets the cancel listener again on every show.
 */
package com.studio.download;

import app.dialog.LoadingProgressDialog;

 class DownloadDialogRunnable
    implements Runnable
{
    final DialogDownloadTask owner;

    DownloadDialogRunnable(DialogDownloadTask downloaddialogtask)
    {
        this.owner = downloaddialogtask;
    }

    public void run()
    {
        if(owner.progressDialog == null)
        {
            owner.progressDialog = new LoadingProgressDialog(owner.context);
            owner.progressDialog.setCancelable(true);
        }
        owner.progressDialog.setOnCancelListener(new DownloadCancelListener(this));
        owner.progressDialog.show();
    }
}
