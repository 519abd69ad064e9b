/*
 * Unregisters itself on the first broadcast it receives, so each instance handles one delivery
 * report.
 */
package app.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SmsDeliveredReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.unregisterReceiver(this);
        getResultCode();
    }
}
