/*
 * Sets the bar to the percent downloaded, e.g. 512 of 2048 bytes gives 25.
 */
package com.studio.download;

 class BarProgressRunnable
    implements Runnable
{
    final BarDownloadTask owner;

    BarProgressRunnable(BarDownloadTask bardownloadtask)
    {
        this.owner = bardownloadtask;
    }

    public void run()
    {
        owner.progressBar.setProgress((int)(100F * owner.downloadedBytes / owner.totalSize));
    }
}
