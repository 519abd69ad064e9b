package app.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.gsm.SmsManager;

public class SmsSender {

    /**
     * Sends message as one text SMS. Both receivers are registered before sending so that neither
     * result broadcast is missed. The action strings must match the IntentFilters below.
     */
    public static void sendSms(String number, String message, Activity activity) {
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        PendingIntent sentPI = PendingIntent.getBroadcast(activity, 0,
                new Intent(SENT), PendingIntent.FLAG_IMMUTABLE);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(activity, 0,
                new Intent(DELIVERED), PendingIntent.FLAG_IMMUTABLE);

        register(activity, new SmsSentReceiver(activity), SENT);
        register(activity, new SmsDeliveredReceiver(), DELIVERED);
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage(number, null, message, sentPI, deliveredPI);
    }

    // The result broadcasts come from this app's own pending intents, so the receivers are not
    // exported; the flags argument exists from API 26.
    private static void register(Activity activity, BroadcastReceiver receiver, String action) {
        if (Build.VERSION.SDK_INT >= 26)
            activity.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        else
            activity.registerReceiver(receiver, new IntentFilter(action));
    }
}
