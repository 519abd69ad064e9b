/*
 * When the progress dialog is cancelled, marks the owning task as aborted, which its read loop
 * checks after each chunk, and sets the global cancelled flag.
 */
package com.studio.download;

import android.content.DialogInterface;

 class DownloadCancelListener implements android.content.DialogInterface.OnCancelListener
{
    final DownloadDialogRunnable owner;

    DownloadCancelListener(DownloadDialogRunnable downloaddialogrunnable)
    {
        this.owner = downloaddialogrunnable;
    }

    public void onCancel(DialogInterface dialog)
    {
        owner.owner.aborted = true;
        DialogDownloadTask.setCancelled(true);
    }
}
