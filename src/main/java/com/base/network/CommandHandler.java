package com.base.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.cache.db.SettingsManager;

import com.base.element.badge.Badge;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the content's server for the commands waiting for this user and stores what they say in
 * the settings the app reads later. The reply is a JSON object whose count key gives the number
 * of commands and whose result key holds them, each an object with one or more of:
 * notificationMessage (with base64NotifyImage or imageURL), a message shown in a dialog;
 * pageID with pageUpdateURL, a new version of that page to offer on it; hasUpdate, a page opened
 * once in place of the first page at the next start; hasBadge, the count on the launcher icon.
 * The server keeps the session through the token it sets, sent back with every later request.
 */
public abstract class CommandHandler implements ResponseListener
{
	private static String sessionToken;

	protected Activity activity;
	protected Context context;
	public String url;
	public String requestParams = "";

	public CommandHandler(Activity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}

	/** key=value for the value stored under key in the settings ("" when none is stored). */
	public static String buildRequestParams(Context context, String key)
	{
		String value = new SettingsManager(context).getString(key);
		try
		{
			return key + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			return key + "=";
		}
	}

	/**
	 * Runs the request on its own thread. With an activity the reply is handed to onResponse on
	 * its UI thread, since the page shows what it says; without one (the service), on that thread.
	 */
	public void start()
	{
		NetworkThread thread = new NetworkThread(url, 0, activity);
		thread.context = context;
		thread.query = requestParams;
		thread.cookie = sessionToken;
		thread.listener = new ResponseListener()
		{
			public void onResponse(final NetworkThread t, final String result, final String token)
			{
				if (activity == null)
				{
					CommandHandler.this.onResponse(t, result, token);
					return;
				}
				activity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						CommandHandler.this.onResponse(t, result, token);
					}
				});
			}
		};
		thread.start();
	}

	/** Writes each command of the reply to the settings; a missing or unreadable reply writes nothing. */
	public void handleResponse(String response, String token, String resultKey, String countKey)
	{
		if (token != null)
			sessionToken = token;
		if (response == null || response.length() == 0)
			return;
		JSONArray commands;
		int count;
		try
		{
			JSONObject reply = new JSONObject(response);
			count = reply.optInt(countKey, 0);
			commands = reply.getJSONArray(resultKey);
		} catch (JSONException e)
		{
			e.printStackTrace();
			return;
		}
		SettingsManager settings = new SettingsManager(context);
		for (int i = 0; i < count && i < commands.length(); i++)
		{
			JSONObject command = commands.optJSONObject(i);
			if (command == null)
				continue;
			if (command.has("notificationMessage"))
			{
				settings.setString("notificationMessage", command.optString("notificationMessage"));
				settings.setString("base64NotifyImage", command.optString("base64NotifyImage"));
				settings.setString("imageURL", command.optString("imageURL"));
			}
			if (command.has("pageID"))
			{
				String pageId = command.optString("pageID");
				settings.setString("pageUpdateURL" + pageId, command.optString("pageUpdateURL"));
				settings.setString("pageID" + pageId, pageId);
			}
			if (command.has("hasUpdate"))
				settings.setString("hasUpdate", command.optString("hasUpdate"));
			if (command.has("hasBadge"))
			{
				int badgeCount = command.optInt("hasBadge");
				settings.setInt("hasBadge", badgeCount);
				if (Badge.isSupported(context))
				{
					Badge badge = new Badge();
					badge.packageName = context.getPackageName();
					Intent launch = context.getPackageManager().getLaunchIntentForPackage(badge.packageName);
					badge.className = launch == null ? "" : launch.getComponent().getClassName();
					badge.count = badgeCount;
					badge.applyBadge(context);
				}
			}
		}
	}
}
