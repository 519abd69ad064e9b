/*
 * Schedules a repeating, inexact RTC wakeup alarm that broadcasts to NotifyReceiveBroadcast with a
 * url extra. As an IntentService, it runs a CommandTask for the url in each intent it handles.
 */
package com.studio.notify;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotifyReceive extends IntentService
{
    public NotifyReceive()
    {
        super("Nova notify");
    }

    public static void scheduleNotify(Context context, int interval, String url)
    {
        // A zero or negative interval falls back to 0x2bf20 milliseconds; the first alarm is due
        // one interval from now.
        if(interval <= 0)
            interval = 0x2bf20;
        Intent intent = new Intent(context, NotifyReceiveBroadcast.class);
        intent.putExtra("url", url);
        // The fixed request code 10045 with FLAG_UPDATE_CURRENT gives each call the same
        // PendingIntent, so a new schedule replaces the previous alarm and refreshes its url
        // instead of adding a second one.
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, 10045, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP, interval + System.currentTimeMillis(), interval, pendingintent);
    }

    protected void onHandleIntent(Intent intent)
    {
        String url = intent.getStringExtra("url");
        // Intents without a non-empty url do nothing; the CommandTask gets no activity, only this
        // service as its context.
        if(url != null && url.length() > 0) {
            (new CommandTask(null, this, url)).start();
        }
    }
}
