package com.base.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.cache.db.SettingsManager;

import com.studio.StringRes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks, once per start, that the validity server accepts this copy of the app. Its answer is a
 * JSON object: "valid" true, or false with "page", the page the app then opens in place of its
 * first page at the next start (the setting hasUpdate). No answer changes nothing.
 */
public class CheckValidReceive extends IntentService implements ResponseListener
{
	public CheckValidReceive()
	{
		super("CheckValid");
	}

	public static void startCheck(Context page)
	{
		page.startService(new Intent(page, CheckValidReceive.class));
	}

	protected void onHandleIntent(Intent intent)
	{
		NetworkThread request = new NetworkThread(getString(StringRes.check_valid_url), 0, null);
		request.context = this;
		request.query = "package=" + getPackageName();
		request.listener = this;
		// the service's own worker thread does the request
		request.run();
	}

	public void onResponse(NetworkThread thread, String result, String token)
	{
		if (result == null)
			return;
		try
		{
			JSONObject answer = new JSONObject(result);
			String page = answer.optString("page");
			if (!answer.optBoolean("valid") && page.length() > 0)
				new SettingsManager(this).setString("hasUpdate", page);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
