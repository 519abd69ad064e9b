/*
 * Posts a system notification for each stored reminder whose show time has passed, and tapping one
 * opens the app's launch screen. All rows come from NotificationStore, and rows due later are
 * skipped. BookNotifyReceive.updateNotifications runs only after every due row has been posted.
 */
package com.studio.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.studio.StringRes;
import com.studio.database.BookNotification;
import com.studio.database.NotificationStore;

import java.util.Iterator;

/**
 * Receives the reading-reminder alarm that FirstPage sets: shows a notification for each due
 * reminder row, then lets BookNotifyReceive remove the rows it has shown.
 */
public class BookNotifyReceiveBroadcast extends BroadcastReceiver
{
    static final String CHANNEL = "reminders";

    public void onReceive(Context context, Intent intent)
    {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification needs a channel; creating one with an existing id keeps the
        // channel, so repeating this on each alarm adds no duplicate.
        if(Build.VERSION.SDK_INT >= 26)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(StringRes.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        long now = System.currentTimeMillis();
        for(Iterator iterator = NotificationStore.getInstance(context).queryWhere("").iterator(); iterator.hasNext();)
        {
            BookNotification reminder = (BookNotification)iterator.next();
            // showAtDate holds epoch milliseconds as text: a row at 1000 is skipped when now is
            // 900.
            if(Long.parseLong(reminder.showAtDate) > now)
                continue;
            // Using rowId as request code gives each reminder its own PendingIntent, so
            // FLAG_UPDATE_CURRENT cannot overwrite another reminder's intent.
            PendingIntent open = PendingIntent.getActivity(context, reminder.rowId, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // The same rowId as notification id means showing a row again replaces its
            // notification instead of stacking a second one.
            manager.notify(reminder.rowId, new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentTitle(context.getString(StringRes.app_name))
                    .setContentText(reminder.message)
                    .setContentIntent(open)
                    .setAutoCancel(true)
                    .build());
        }
        BookNotifyReceive.updateNotifications(context);
    }
}
