/*
 * Saves an HTTP response body to fileName in the download directory while filling a ProgressBar
 * with a percentage. readResponse writes 1024-byte chunks. When the size is known, each chunk
 * posts a BarProgressRunnable to the UI thread, which reads downloadedBytes and totalSize from
 * this task. Without setProgressBar the file is still written, just with no progress shown.
 */
package com.studio.download;

import android.app.Activity;
import android.widget.ProgressBar;

import com.studio.utils.JsonUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Works like DialogDownloadTask but reports into a supplied ProgressBar and is stopped through
 * cancelRequested. It shows and dismisses no dialog itself.
 */
public class BarDownloadTask
    extends DownloadTask
{
    ProgressBar progressBar;
    public String filePath;
    /**
     * Checked after each chunk is written; setting it stops the loop and makes readResponse return
     * null.
     */
    public boolean cancelRequested = false;
    float totalSize;
    long downloadedBytes = 0L;
    private String fileName;
    private float progress = 0.0F;

    protected String readResponse(HttpURLConnection con, InputStream in)
        throws IOException
    {
        filePath = (new StringBuilder()).append(JsonUtils.getDownloadDir(context)).append(fileName).toString();
        FileOutputStream fos = new FileOutputStream(filePath);
        byte buffer[] = new byte[1024];
        // The Content-Length header; when it is missing or zero, the bytes available without
        // blocking are used instead.
        totalSize = con.getContentLength();
        if(totalSize <= 0.0F)
            totalSize = in.available();
        boolean hasProgress = progressBar != null;
        if(totalSize > 0.0F)
        {
            downloadedBytes = 0L;
            progress = 0.0F;
            // progress holds the byte count of each read as a float, and -1 marks the end of the
            // stream.
            while((progress = in.read(buffer)) != -1F) 
            {
                downloadedBytes += progress;
                // Progress is posted only when the context is an Activity, since runOnUiThread
                // needs one.
                if(hasProgress && Activity.class.isAssignableFrom(context.getClass()))
                    ((Activity)context).runOnUiThread(new BarProgressRunnable(this));
                fos.write(buffer, 0, (int)progress);
                if(cancelRequested)
                {
                    filePath = null;
                    break;
                }
            }
        } else
        {
            // unknown length: the progress just cycles from 0 to 100
            while((progress = in.read(buffer)) != -1F) 
            {
                // Adds 10 per chunk, so the bar reads 10, 20, ... 90 and then 0 again on the tenth
                // chunk.
                downloadedBytes += 10L;
                if(downloadedBytes >= 100L)
                    downloadedBytes = 0L;
                if(hasProgress)
                {
                    // setProgress may be called off the UI thread; the redraw is posted to it
                    progressBar.setProgress((int)downloadedBytes);
                    progressBar.postInvalidate();
                }
                fos.write(buffer, 0, (int)progress);
                if(cancelRequested)
                {
                    filePath = null;
                    break;
                }
            }
        }
        fos.flush();
        fos.close();
        in.close();
        // Clears the shared counter so that DownloadTask.showMessageOnce can show a message again.
        activeCount = 0;
        return filePath;
    }

    public BarDownloadTask(String url, int requestType, Activity activity, String fileName, DownloadCallback callback)
    {
        super(url, requestType, activity, callback);
        this.fileName = fileName;
        cancelRequested = false;
    }

    public void dismissProgress()
    {
    }

    public void setProgressBar(ProgressBar progress)
    {
        progressBar = progress;
        // A maximum of 100 matches the percentage that BarProgressRunnable computes.
        progressBar.setMax(100);
    }

    public void showProgress()
    {
    }
}
