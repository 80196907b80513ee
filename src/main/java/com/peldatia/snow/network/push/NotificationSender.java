package com.peldatia.snow.network.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;

import java.util.EnumMap;
import java.util.Map;

/**
 * Posts the status bar notifications of pushes, one per NotificationType: a new one of a kind
 * replaces the last. With allow set the notification alerts (sound, vibration, heads-up on
 * request); otherwise it is posted quietly.
 */
public class NotificationSender {
    private static final String TAG = NotificationSender.class.getSimpleName();
    private static final NotificationSender INSTANCE = new NotificationSender();

    /** What was last posted of each kind, so it can be alerted again. */
    private final Map<NotificationType, Content> lastPosted = new EnumMap<>(NotificationType.class);

    public static NotificationSender getInstance() {
        return INSTANCE;
    }

    public void send(NotificationType type, String title, String message, String badgeText, Intent intent,
                     boolean allow, Integer badge) {
        sendWithProfileFlag(type, title, message, badgeText, intent, allow, badge, null, false);
    }

    /** With the sender's profile image (a path on the file server) as the large icon. */
    public void sendWithProfile(NotificationType type, String title, String message, String badgeText, Intent intent,
                                boolean allow, Integer badge, String profilePath) {
        sendWithProfileFlag(type, title, message, badgeText, intent, allow, badge, profilePath, false);
    }

    /** @param headsUp show it over the current screen (high priority) when it alerts */
    public synchronized void sendWithProfileFlag(NotificationType type, String title, String message, String badgeText,
                                                 Intent intent, boolean allow, Integer badge, String profilePath, boolean headsUp) {
        Content content = new Content();
        content.title = title;
        content.message = message;
        content.badgeText = badgeText;
        content.intent = intent;
        content.badge = badge == null ? 0 : badge;
        content.profile = loadProfile(profilePath);
        content.headsUp = headsUp;
        lastPosted.put(type, content);
        post(type, content, allow);
    }

    /** Alerts again with the last notification of this kind, if it is still known. */
    public synchronized void send(NotificationType type) {
        Content content = type == null ? null : lastPosted.get(type);
        if (content != null) {
            post(type, content, true);
        }
    }

    public synchronized void clear(NotificationType type) {
        lastPosted.remove(type);
        NotificationManagerCompat.from(NbApplication.getAppContext()).cancel(type.getId());
    }

    private void post(NotificationType type, Content content, boolean alert) {
        Context context = NbApplication.getAppContext();
        String channel = type.name() + (alert ? "" : "_quiet");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channel, type.name(),
                    alert ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW));
        }
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(icon)
                .setContentTitle(content.title)
                .setContentText(content.message)
                .setContentInfo(content.badgeText)
                .setNumber(content.badge)
                .setAutoCancel(true)
                .setLargeIcon(content.profile)
                .setPriority(alert && content.headsUp ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT)
                .setDefaults(alert ? Notification.DEFAULT_ALL : 0);
        if (content.intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, type.getId(), content.intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManagerCompat.from(context).notify(type.getId(), builder.build());
    }

    /** Loads on the calling thread; null without a path or when it cannot be had. */
    private static Bitmap loadProfile(String profilePath) {
        if (StringUtils.isEmpty(profilePath) || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        try {
            return ImageLoader.getInstance().loadImageSync(NbApplication.getInstance().getPopServer().getFullUrl(profilePath));
        } catch (RuntimeException e) {
            NLog.error(TAG, "profile image " + profilePath + ": " + e);
            return null;
        }
    }

    private static final class Content {
        String title;
        String message;
        String badgeText;
        Intent intent;
        int badge;
        Bitmap profile;
        boolean headsUp;
    }
}
