package com.studio.download;

import app.dialog.LoadingProgressDialog;

 /**
  * Runs on the UI thread. It creates the cancelable dialog once and attaches a new cancel listener
  * on every show.
  */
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
        if(owner.progressDialog4 == null)
        {
            owner.progressDialog4 = new LoadingProgressDialog(owner.context);
            owner.progressDialog4.setCancelable(true);
        }
        owner.progressDialog4.setOnCancelListener(new DownloadCancelListener(this));
        owner.progressDialog4.show();
    }
}
