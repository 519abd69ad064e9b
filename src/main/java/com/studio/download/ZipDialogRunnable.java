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

    /**
     * Runs on the UI thread. It creates the cancelable dialog once and gives it a new cancel
     * listener each time it is shown.
     */
    public void run()
    {
        if(owner.progressDialog3 == null)
        {
            owner.progressDialog3 = new LoadingProgressDialog(owner.context);
            owner.progressDialog3.setCancelable(true);
        }
        owner.progressDialog3.setOnCancelListener(new ZipCancelListener(this));
        owner.progressDialog3.show();
    }
}
