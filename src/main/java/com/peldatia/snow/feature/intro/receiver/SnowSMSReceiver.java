/*
 * Listens for incoming SMS broadcasts, decodes each raw PDU into a message, and searches its body
 * for a four-digit code in square brackets that appears after the text SNOW. Each code found is
 * posted as an SMSAuthMessageReceivedEvent on the shared bus. One broadcast can therefore post
 * several events if several PDUs match.
 */
package com.peldatia.snow.feature.intro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.object.event.broadcast.SMSAuthMessageReceivedEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SnowSMSReceiver extends BroadcastReceiver
{

    /**
     * find() can match anywhere in the body: for "SNOW code [1234]" group 1 is 1234, while
     * "[12345]" or "[123]" do not match because exactly four digits must sit between the brackets.
     */
    private static final Pattern smsCodePattern = Pattern.compile("SNOW.*\\[(\\d{4})\\]");

    public SnowSMSReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns without doing anything for a null intent or any action other than SMS received.
        if(intent == null || !"android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
            return;
        }

        Bundle extras = intent.getExtras();

        if(extras == null) {
            return;
        }

        Object[] pdus = (Object[]) extras.get("pdus");

        if(pdus == null) {
            return;
        }

        SmsMessage[] messages = new SmsMessage[pdus.length];

        // Returns here when the pdus array is empty.
        if(messages == null || messages.length < 1) {
            return;
        }

        for(int i = 0; i<pdus.length; i++) {

            // Each PDU is decoded and matched on its own, so a message split over several PDUs is
            // searched one part at a time.
            messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

            String messageBody = messages[i].getMessageBody();

            if(TextUtils.isEmpty(messageBody)) {
                continue;
            }

            Matcher codeMatcher = smsCodePattern.matcher(messageBody);

            if(codeMatcher.find()) {
                BusProvider.getInstance().post(new SMSAuthMessageReceivedEvent(codeMatcher.group(1)));
            }


        }



    }
}
