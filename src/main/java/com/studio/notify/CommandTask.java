package com.studio.notify;

import android.app.Activity;
import android.content.Context;

import app.cache.db.SettingsManager;

import com.base.network.CommandHandler;
import com.base.network.NetworkThread;
import com.studio.FirstPage;

/**
 * Network command whose requests carry the "UserVersion" value.
 */
public class CommandTask extends CommandHandler
{
    public CommandTask(Activity activity, Context context, String s)
    {
        super(activity, context);
        url = s;
        requestParams = CommandHandler.buildRequestParams(context, "UserVersion");
    }

    @Override
    public void onResponse(NetworkThread networkthread, String s, String s1)
    {
        super.handleResponse(s, s1, "UserCommandResult", "UserCommandCount");
        // FirstPage is notified only when the context is exactly that class; started from
        // NotifyReceive, the context is the service, so this is skipped.
        if(context != null && FirstPage.class == context.getClass())
            ((FirstPage)context).showPendingNotification();
        // Any non-empty response sets "UserVersion" to "1".
        if(s != null && s.length() > 0)
            (new SettingsManager(context)).setString("UserVersion", "1");
    }
}
