package com.peldatia.nb.common.component;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the messaging app with an SMS to a number, the body filled in for the user to send.
 */
public class SmsSender {

    /**
     * Returns false when no app can send SMS.
     */
    public static boolean send(Context context, String phoneNumber, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phoneNumber == null ? "" : Uri.encode(phoneNumber))));
        intent.putExtra("sms_body", body);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean sendSms(Context context, String phoneNumber, String body) {
        return send(context, phoneNumber, body);
    }
}
