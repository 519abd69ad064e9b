/*
 * Saves an HTTP response body to fileName in the download directory while showing a cancellable
 * LoadingProgressDialog. showProgress posts DownloadDialogRunnable to the UI thread, which creates
 * the dialog and attaches DownloadCancelListener. Cancelling the dialog sets aborted and the
 * global NetworkThread.cancelled flag. readResponse checks aborted after each 1024-byte chunk and
 * returns the file path, or null after a cancel.
 */
package com.studio.download;

import android.app.Activity;

import app.dialog.LoadingProgressDialog;

import com.base.network.NetworkThread;
import com.studio.utils.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class DialogDownloadTask
    extends DownloadTask
{
    LoadingProgressDialog progressDialog;
    public String filePath;
    public float totalSize;
    private String fileName;
    private long downloadedBytes = 0L;
    private float progress = 0.0F;

    protected String readResponse(HttpURLConnection con, InputStream in)
        throws IOException
    {
        filePath = (new StringBuilder()).append(JsonUtils.getDownloadDir(context)).append(fileName).toString();
        FileOutputStream fos = new FileOutputStream(filePath);
        byte buffer[] = new byte[1024];
        // Content-Length, falling back to the bytes readable without blocking when the header
        // gives no positive size.
        totalSize = con.getContentLength();
        if(totalSize <= 0.0F)
            totalSize = in.available();
        boolean hasProgress = progressDialog != null;
        boolean error = false;
        if(totalSize > 0.0F)
        {
            downloadedBytes = 0L;
            progress = 0.0F;
            while((progress = in.read(buffer)) != -1F) 
            {
                downloadedBytes += progress;
                if(hasProgress)
                    progressDialog.setProgress((int)(100F * downloadedBytes / totalSize));
                fos.write(buffer, 0, (int)progress);
                if(aborted)
                {
                    error = true;
                    break;
                }
            }
        } else
        {
            // unknown length: the progress just cycles from 0 to 100
            while((progress = in.read(buffer)) != -1F) 
            {
                // With no size, each chunk adds 10 and wraps at 100, so the dialog cycles from 10
                // through 90 and back to 0.
                downloadedBytes += 10L;
                if(downloadedBytes >= 100L)
                    downloadedBytes = 0L;
                if(hasProgress)
                    progressDialog.setProgress((int)downloadedBytes);
                fos.write(buffer, 0, (int)progress);
                if(aborted)
                {
                    error = true;
                    break;
                }
            }
        }
        // a cancelled download leaves no partial file behind
        if(error)
        {
            // The file is deleted while fos is still open. A failed delete is ignored, and only
            // the null path signals the cancel.
            try
            {
                (new File(filePath)).delete();
            }
            catch(Exception e) { }
            filePath = null;
        }
        fos.flush();
        fos.close();
        in.close();
        activeCount = 0;
        return filePath;
    }

    public DialogDownloadTask(String url, int requestType, Activity activity, String fileName, DownloadCallback callback)
    {
        super(url, requestType, activity, callback);
        this.fileName = fileName;
        // Resets the per-task abort flag so the loop starts uncancelled; the global cancelled flag
        // is not touched here.
        aborted = false;
    }

    static boolean setCancelled(boolean flag)
    {
        // Writes the process-wide flag shared by every NetworkThread, including ZipDownloadTask,
        // which checks it in its own loop.
        NetworkThread.cancelled = flag;
        return flag;
    }

    public void dismissProgress()
    {
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    public void setMessage(String message)
    {
        // Has no effect until showProgress has created the dialog.
        if(progressDialog != null)
            progressDialog.titleView.setText(message);
    }

    public void showProgress()
    {
        if(Activity.class.isAssignableFrom(context.getClass()))
            ((Activity)context).runOnUiThread(new DownloadDialogRunnable(this));
    }
}
