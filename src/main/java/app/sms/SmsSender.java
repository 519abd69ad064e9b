package app.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.gsm.SmsManager;

public class SmsSender {

    /**
     * Sends message as one text SMS. Both receivers are registered before sending so that neither
     * result broadcast is missed; each unregisters itself once its broadcast comes. The action
     * strings must match the IntentFilters below.
     */
    public static void sendSms(String number, String message, Activity activity) {
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        PendingIntent sentPI = PendingIntent.getBroadcast(activity, 0,
                new Intent(SENT), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(activity, 0,
                new Intent(DELIVERED), 0);

        activity.registerReceiver(new SmsSentReceiver(activity), new IntentFilter(SENT));
        activity.registerReceiver(new SmsDeliveredReceiver(), new IntentFilter(DELIVERED));
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage(number, null, message, sentPI, deliveredPI);
    }
}
