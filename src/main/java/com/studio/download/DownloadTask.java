/*
 * Wraps NetworkThread for the app's requests. The constructor builds the body from UrlParam pairs,
 * attaches the shared session cookie and makes the task its own response listener. onResponse
 * keeps any new token before forwarding to the DownloadCallback. A static counter lets
 * showMessageOnce show one message until a response is read or resetCount is called.
 */
package com.studio.download;

import android.app.Activity;

import com.base.network.NetworkThread;
import com.base.network.ResponseListener;
import com.studio.FirstPage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Vector;

public class DownloadTask extends NetworkThread implements ResponseListener
{
	/**
	 * Shared by all tasks: each new task sends the latest token that any earlier response
	 * returned.
	 */
	private static String sessionToken;
	private DownloadCallback callback;
	protected static int activeCount = 0;

	public DownloadTask(String url, int requestType, Activity activity, DownloadCallback callback, Vector params)
	{
		super(url, requestType, activity);
		body = DownloadTask.buildQuery(params);
		this.callback = callback;
		listener = (ResponseListener) this;
		cookie = sessionToken;
		// the request body is left out of the log, it may carry keys or personal data
		if (requestType == 1)
			System.out.println((new StringBuilder()).append("uuuuu : ").append(url).append("?POST:")
					.toString());
		else
			System.out.println((new StringBuilder()).append("uuuuu : ").append(url).append("?").toString());
	}

	public void onResponse(NetworkThread src, String result, String token)
	{
		// A null token keeps the earlier session. callback must be non-null, because it is called
		// without a check.
		if (token != null)
			sessionToken = token;
		callback.onResponse(src, result);
	}

	public DownloadTask(String url, int requestType, Activity activity, DownloadCallback callback)
	{
		this(url, requestType, activity, callback, new Vector());
	}
	public static String buildQuery(Vector params)
	{
		if (params == null)
			return "";
		StringBuilder query = new StringBuilder();
		for (Iterator iterator = params.iterator(); iterator.hasNext();)
		{
			UrlParam param = (UrlParam) iterator.next();
			// e.g. email "a@b" and key "x y" build "email=a%40b&key=x+y".
			query.append((new StringBuilder()).append("&").append(param.toString()).toString());
		}

		// drop the leading '&'
		if (query.length() > 0)
			return query.substring(1);
		else
			return "";
	}
	public static void showMessageOnce(String message, FirstPage page)
	{
		// While the counter is above zero, any further message is dropped.
		if (activeCount > 0)
			return;
		activeCount++;
		page.showMessage(message);
	}

	public static void resetCount()
	{
		activeCount = 0;
	}

	protected String readResponse(HttpURLConnection con, InputStream in) throws IOException
	{
		String result = super.readResponse(con, in);
		activeCount = 0;
		return result;
	}
}
