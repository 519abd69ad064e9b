package com.base.network;

import android.app.Activity;
import android.content.Context;

import app.dialog.WaitDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request to the content server on its own thread: type 0 is a GET, type 1 a form POST of
 * body. query, when set, is added to the url's query string; cookie, when set, is sent back as
 * the session. The reply, or null when the request fails, goes to listener on this thread with
 * the session token the server set (its Set-Cookie), so listeners post view work to the UI thread.
 */
public class NetworkThread extends Thread
{
	public static boolean cancelled = false;

	public Context context;
	public String url;
	public int type;
	public String body = "";
	public String query = "";
	public String cookie;
	public ResponseListener listener;
	public boolean aborted = false;
	public Object tag;
	private WaitDialog progressDialog;

	public NetworkThread(String url, int type, Activity activity)
	{
		this.url = url;
		this.type = type;
		context = activity;
	}

	public Context getContext()
	{
		return context;
	}

	public void run()
	{
		String result = null;
		String token = null;
		HttpURLConnection con = null;
		try
		{
			String address = url;
			if (query != null && query.length() > 0)
				address += (address.indexOf('?') < 0 ? "?" : "&") + query;
			con = (HttpURLConnection) new URL(address).openConnection();
			if (cookie != null)
				con.setRequestProperty("Cookie", cookie);
			if (type == 1)
			{
				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = con.getOutputStream();
				out.write((body == null ? "" : body).getBytes("UTF-8"));
				out.close();
			}
			InputStream in = con.getInputStream();
			token = con.getHeaderField("Set-Cookie");
			// only the name=value part is sent back
			if (token != null && token.indexOf(';') >= 0)
				token = token.substring(0, token.indexOf(';'));
			result = readResponse(con, in);
		} catch (IOException e)
		{
			e.printStackTrace();
			result = null;
		} finally
		{
			if (con != null)
				con.disconnect();
		}
		if (listener != null)
			listener.onResponse(this, result, token);
	}

	/**
	 * Reads the whole reply as UTF-8 text. Subclasses save it to a file instead and return the
	 * path.
	 */
	protected String readResponse(HttpURLConnection con, InputStream in) throws IOException
	{
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte buffer[] = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1)
			data.write(buffer, 0, n);
		in.close();
		return data.toString("UTF-8");
	}

	/**
	 * Shows the wait dialog on the UI thread; without an Activity the request runs without one.
	 */
	public void showProgress()
	{
		if (context instanceof Activity)
			((Activity) context).runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (progressDialog == null)
						progressDialog = new WaitDialog(context);
					progressDialog.show();
				}
			});
	}

	public void dismissProgress()
	{
		if (context instanceof Activity)
			((Activity) context).runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (progressDialog != null)
						progressDialog.dismiss();
				}
			});
	}
}
