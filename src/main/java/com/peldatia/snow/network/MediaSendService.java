package com.peldatia.snow.network;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.bdo.message.ReceiverBO;
import com.peldatia.snow.bdo.message.UploadMediaBO;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.bdo.model.SendingItem;
import com.peldatia.snow.bdo.model.SendingPrepareItem;
import com.peldatia.snow.business.MediaSender;
import com.peldatia.snow.database.RealmRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Sends a photo or video made in the camera to its receivers (friends, a chat, my story) in the
 * background: MediaSender packages, uploads and delivers it. A send may be scheduled for later,
 * and one that failed can be resumed from the step it stopped at.
 */
public class MediaSendService extends IntentService {
    private static final String EXTRA_ITEM = "sendingPrepareItem";
    private static final String EXTRA_CHAT_ID = "chatId";
    private static final String EXTRA_SCHEDULED_TIME = "scheduledTime";
    private static final String EXTRA_RESEND_TID = "resendTid";

    public MediaSendService() {
        super(MediaSendService.class.getSimpleName());
    }

    /**
     * @param chatId        a chat to send to besides the item's receivers, 0 for none
     * @param scheduledTime when to send (ms since the epoch); null or past means now
     */
    public static void send(Context context, SendingPrepareItem item, long chatId, Long scheduledTime) {
        Intent intent = new Intent(context, MediaSendService.class);
        intent.putExtra(EXTRA_ITEM, item);
        intent.putExtra(EXTRA_CHAT_ID, chatId);
        intent.putExtra(EXTRA_SCHEDULED_TIME, scheduledTime == null ? 0L : scheduledTime);
        context.startService(intent);
    }

    public static void startSend(Context context, SendingPrepareItem item, Long scheduledTime, long chatId) {
        send(context, item, chatId, scheduledTime);
    }

    /** Resumes a failed send, by the tid of its upload record. */
    public static void resend(Context context, long tid) {
        Intent intent = new Intent(context, MediaSendService.class);
        intent.putExtra(EXTRA_RESEND_TID, tid);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        long resendTid = intent.getLongExtra(EXTRA_RESEND_TID, 0);
        if (resendTid != 0) {
            SendingItem item = RealmRunner.query(realm ->
                    new SendingItem(UploadMediaBO.findModel(realm, resendTid), ReceiverBO.getReceivers(realm, resendTid)));
            new MediaSender(item, NbApplication.getInstance().getAppComponent().chatService()).startSending(true);
            return;
        }
        SendingPrepareItem prepareItem = intent.getParcelableExtra(EXTRA_ITEM);
        long chatId = intent.getLongExtra(EXTRA_CHAT_ID, 0);
        long scheduledTime = intent.getLongExtra(EXTRA_SCHEDULED_TIME, 0);
        if (scheduledTime > System.currentTimeMillis()) {
            // The system delivers this intent again at that time, when it is sent at once; the data is
            // unique so that scheduled sends do not replace each other's alarm.
            intent.setData(Uri.parse("scheduled-send:" + UUID.randomUUID()));
            ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, scheduledTime,
                    PendingIntent.getService(this, 0, intent, 0));
            return;
        }
        SendingItem item = prepareItem.toSendingItem();
        if (item.getTid() == 0) {
            item.setTid(System.currentTimeMillis());
        }
        List<Receiver> receivers = item.getReceivers() == null ? new ArrayList<>() : new ArrayList<>(item.getReceivers());
        boolean hasChat = false;
        for (Receiver receiver : receivers) {
            hasChat |= receiver.getType() == Receiver.Type.Chat && receiver.getSeq() == chatId;
        }
        if (chatId != 0 && !hasChat) {
            receivers.add(Receiver.createChat(chatId, null));
        }
        item.setReceivers(receivers);
        new MediaSender(item, NbApplication.getInstance().getAppComponent().chatService()).startSending(false);
    }
}
