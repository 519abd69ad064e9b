package com.studio.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.file.FileUtils;

import java.io.File;

/**
 * Receives the command-check alarm that NotifyReceive.scheduleNotify sets and hands its url to the
 * NotifyReceive service. After a reboot, which clears alarms, it sets the alarm again for the url
 * the page saved in bootUrl.t.
 */
public class NotifyReceiveBroadcast extends BroadcastReceiver
{
    public void onReceive(Context context, Intent intent)
    {
        String url = intent.getStringExtra("url");
        if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
        {
            File saved = new File(FileUtils.getAppDataDir(context) + "bootUrl.t");
            if(!saved.exists())
                return;
            url = FileUtils.readFile(saved.getPath());
            NotifyReceive.scheduleNotify(context, 0, url);
        }
        Intent service = new Intent(context, NotifyReceive.class);
        service.putExtra("url", url);
        context.startService(service);
    }
}
