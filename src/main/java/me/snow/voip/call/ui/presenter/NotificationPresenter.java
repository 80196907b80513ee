/*
 * Cancels the notification whose id a launch intent carries under EXTRA_NOTIFICATION_ID, the key
 * VoipNotificationViewV7Impl writes; intents without that key, or a null intent, are left alone.
 */
package me.snow.voip.call.ui.presenter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import me.snow.common.SnowApplication;

/** Clears the call notification a screen was opened from. */
public final class NotificationPresenter {
    public static final String EXTRA_NOTIFICATION_ID = "voip_notification_id";

    private NotificationPresenter() {
    }

    public static void handleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_NOTIFICATION_ID)) {
            return;
        }
        Context context = SnowApplication.getAppContext();
        NotificationManager manager = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The fallback 0 is not reached here, because the key's presence was checked above.
            manager.cancel(intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0));
        }
    }
}
