/*
 * CommandHandler subclass that sends request parameters built for "UserVersion" to the given url.
 * On a response, the base class handles the result under "UserCommandResult" and
 * "UserCommandCount", a FirstPage context is asked to show its pending notification, and any
 * non-empty response sets UserVersion to "1".
 */
package com.studio.notify;

import android.app.Activity;
import android.content.Context;

import app.cache.db.SettingsManager;

import com.base.network.CommandHandler;
import com.base.network.NetworkThread;
import com.studio.FirstPage;

public class CommandTask extends CommandHandler
{
    public CommandTask(Activity activity, Context context, String url)
    {
        super(activity, context);
        this.url = url;
        requestParams = CommandHandler.buildRequestParams(context, "UserVersion");
    }

    @Override
    public void onResponse(NetworkThread networkthread, String response, String token)
    {
        super.handleResponse(response, token, "UserCommandResult", "UserCommandCount");
        // The class match is exact, so a FirstPage subclass, or the service context passed by
        // NotifyReceive, gets no notification call.
        if(context != null && FirstPage.class == context.getClass())
            ((FirstPage)context).showPendingNotification();
        if(response != null && response.length() > 0)
            (new SettingsManager(context)).setString("UserVersion", "1");
    }
}
