/*
 * Reports the outcome of one SMS send as a short toast, picking the message from the broadcast's
 * result code. SmsSender.sendSms registers it on the activity, and it removes itself from that
 * same activity on its first broadcast.
 */
package app.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.studio.StringRes;

final class SmsSentReceiver extends BroadcastReceiver {
    /**
     * Used to unregister, to get the string resources and as the toast's context, so it must be
     * the activity the receiver was registered on.
     */
    final Activity activity;
    SmsSentReceiver(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // One receiver per send: it answers this send's result only.
        activity.unregisterReceiver(this);
        // Result codes other than the five below show no toast.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                Toast.makeText(activity.getBaseContext(), activity.getString(StringRes.send_sms),
                        Toast.LENGTH_SHORT).show();
                break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                Toast.makeText(activity.getBaseContext(), activity.getString(StringRes.an_error),
                        Toast.LENGTH_SHORT).show();
                break;
            case SmsManager.RESULT_ERROR_NO_SERVICE:
                Toast.makeText(activity.getBaseContext(),activity.getString(StringRes.service_not_exists),
                        Toast.LENGTH_SHORT).show();
                break;
            case SmsManager.RESULT_ERROR_NULL_PDU:
                Toast.makeText(activity.getBaseContext(), activity.getString(StringRes.empty_pdu),
                        Toast.LENGTH_SHORT).show();
                break;
            case SmsManager.RESULT_ERROR_RADIO_OFF:
                Toast.makeText(activity.getBaseContext(), activity.getString(StringRes.radio_off),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
