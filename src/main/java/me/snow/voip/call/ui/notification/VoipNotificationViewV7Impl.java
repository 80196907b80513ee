/*
 * Posts a missed-call notification on the "voip" channel, and tapping it opens a given activity
 * for the caller's uid. Both public methods lead to show, which derives one notification id from
 * the uid. It also stores that id in the launch intent under
 * NotificationPresenter.EXTRA_NOTIFICATION_ID, so the opened screen can pass the intent to
 * NotificationPresenter.handleIntent and cancel this same notification. The variant without a
 * message passes null, so only the title shows.
 */
package me.snow.voip.call.ui.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.peldatia.snow.feature.messenger.ClassResolver;

import me.snow.voip.call.ui.presenter.NotificationPresenter;

/** Notifications about calls: a missed (cancelled) call, with or without the caller's message. */
public class VoipNotificationViewV7Impl {
    static final String CHANNEL_ID = "voip";

    private final Context context;

    public VoipNotificationViewV7Impl(Context context, ClassResolver classResolver) {
        this.context = context;
    }

    public void showCancelledCall(Class<?> activity, String uid, String displayName, String profilePath) {
        show(activity, uid, displayName, null);
    }

    public void showCancelledCallWithMessage(String displayName, String message, Class<?> activity, String uid,
                                             String profilePath) {
        show(activity, uid, displayName, message);
    }

    private void show(Class<?> activity, String uid, String displayName, String message) {
        // The uid's hashCode is both the notification id and the PendingIntent request code. A
        // second call from the same uid therefore replaces the earlier notification instead of
        // adding one. A null uid maps to 0, and uids with equal hashes share one slot.
        int id = uid == null ? 0 : uid.hashCode();
        Intent intent = new Intent(context, activity)
                .putExtra("uid", uid)
                .putExtra(NotificationPresenter.EXTRA_NOTIFICATION_ID, id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With the same request code, FLAG_UPDATE_CURRENT makes a repeat for one uid refresh the
        // extras of the existing PendingIntent instead of keeping the old ones.
        PendingIntent pending = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_call_missed)
                .setContentTitle(displayName)
                .setContentText(message)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setAutoCancel(true)
                .setContentIntent(pending);
        // getSystemService may return null; the notification is then simply not posted.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(id, builder.build());
        }
    }
}
