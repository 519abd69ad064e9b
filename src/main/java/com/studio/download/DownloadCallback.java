/*
 * Receives the finished thread and the response text when a DownloadTask gets its reply.
 */
package com.studio.download;

import com.base.network.NetworkThread;

public interface DownloadCallback
{
    void onResponse(NetworkThread networkthread, String response);
}
