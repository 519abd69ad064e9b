/*
 * Downloads with request type 0 into "downloaded.zip" in the app data directory, showing a
 * cancellable LoadingProgressDialog through ZipDialogRunnable. readResponse writes 1024-byte
 * chunks and updates the dialog when the size is known. It stops on either the task's aborted flag
 * or the global NetworkThread.cancelled flag, then deletes the partial file and returns null.
 */
package com.studio.download;

import android.app.Activity;

import app.dialog.LoadingProgressDialog;
import app.file.FileUtils;

import com.base.network.NetworkThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ZipDownloadTask
    extends DownloadTask
{
    LoadingProgressDialog progressDialog;
    private String filePath;
    private float totalSize;
    private long downloadedBytes = 0L;
    private float progress = 0.0F;

    protected String readResponse(HttpURLConnection con, InputStream in)
        throws IOException
    {
        // Every task writes the same file name, so a new download replaces the previous file.
        filePath = (new StringBuilder()).append(FileUtils.getAppDataDir(context)).append("downloaded.zip").toString();
        FileOutputStream fos = new FileOutputStream(filePath);
        byte buffer[] = new byte[1024];
        totalSize = con.getContentLength();
        if(totalSize <= 0.0F)
            totalSize = in.available();
        // the stream is read whatever its length; progress is shown when the size is known
        {
            downloadedBytes = 0L;
            progress = 0.0F;
            while((progress = in.read(buffer)) != -1F) 
            {
                downloadedBytes += progress;
                if(progressDialog != null && totalSize > 0.0F)
                    progressDialog.setProgress((int)(100F * downloadedBytes / totalSize));
                fos.write(buffer, 0, (int)progress);
                // on cancel the partial file is removed and no path is returned
                if(aborted || NetworkThread.cancelled)
                {
                    try
                    {
                        (new File(filePath)).delete();
                    }
                    catch(Exception e) { }
                    filePath = null;
                    break;
                }
            }
        }
        fos.flush();
        fos.close();
        in.close();
        activeCount = 0;
        return filePath;
    }

    public ZipDownloadTask(String url, Activity activity, DownloadCallback callback)
    {
        super(url, 0, activity, callback);
        aborted = false;
        // Clears the process-wide flag, so a cancel from an earlier task does not stop this one.
        NetworkThread.cancelled = false;
    }

    static boolean setCancelled(boolean flag)
    {
        NetworkThread.cancelled = flag;
        return flag;
    }

    public void dismissProgress()
    {
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    public void showProgress()
    {
        if(Activity.class.isAssignableFrom(context.getClass()))
            ((Activity)context).runOnUiThread(new ZipDialogRunnable(this));
    }
}
