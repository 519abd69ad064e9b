/*
 * Cancelling the zip dialog sets both the global cancelled flag and the task's aborted flag;
 * either one stops ZipDownloadTask's read loop.
 */
package com.studio.download;

import android.content.DialogInterface;

 class ZipCancelListener implements android.content.DialogInterface.OnCancelListener
{
    final ZipDialogRunnable owner;

    ZipCancelListener(ZipDialogRunnable zipdialogrunnable)
    {
        this.owner = zipdialogrunnable;
    }

    public void onCancel(DialogInterface dialog)
    {
        ZipDownloadTask.setCancelled(true);
        owner.owner.aborted = true;
    }
}
