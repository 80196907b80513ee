/*
 * Every public entry point ends in the private show. show reads the push content, fills an
 * InAppNotificationFragment builder with the sender fields and the alert text, sets the tap
 * handler, then shows the banner in the chosen fragment manager and schedules its dismissal. The
 * Fragment overloads go through showNotification, which uses the child fragment manager and does
 * nothing when the fragment is not added. The activity overload uses the activity's support
 * fragment manager directly.
 */
package com.peldatia.snow.network.push;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.peldatia.nb.common.component.viewoverlay.InAppNotificationFragment;
import com.peldatia.snow.object.event.broadcast.PushEvent;

/**
 * Shows a push that arrived while the app is open as an overlay banner over a view of the current
 * screen (targetResId). spacerType picks the status bar spacer (0 none, 1 plain, 2 main screen).
 * Tapping the banner runs onClick when given, otherwise opens the push's intent; it hides itself
 * after a while or when swiped away.
 */
public class InAppNotificationHelper {
    private static final String TAG = InAppNotificationHelper.class.getSimpleName();
    private static final long SHOW_MILLIS = 3000;

    /**
     * Passes no click listener, so a tap falls back to the push's intent.
     */
    public static void show(FragmentActivity activity, PushEvent event, int targetResId, int spacerType) {
        show(activity.getSupportFragmentManager(), event, targetResId, spacerType, null);
    }

    public static void show(Fragment fragment, PushEvent event, int targetResId, int spacerType) {
        showNotification(fragment, event, targetResId, spacerType, null);
    }

    public static void showPushNotification(Fragment fragment, PushEvent event, int targetResId, int spacerType) {
        showNotification(fragment, event, targetResId, spacerType, null);
    }

    public static void showInAppNotification(Fragment fragment, PushEvent event, int targetResId, int spacerType) {
        showNotification(fragment, event, targetResId, spacerType, null);
    }

    public static void showInAppNotification(Fragment fragment, PushEvent event, int targetResId, int spacerType,
                                             View.OnClickListener onClick) {
        showNotification(fragment, event, targetResId, spacerType, onClick);
    }

    public static void showNotification(Fragment fragment, PushEvent event, int targetResId, int spacerType) {
        showNotification(fragment, event, targetResId, spacerType, null);
    }

    public static void showNotification(Fragment fragment, PushEvent event, int targetResId, int spacerType,
                                        View.OnClickListener onClick) {
        // When the fragment is not added the push is dropped, and nothing keeps it to show later.
        if (fragment.isAdded()) {
            show(fragment.getChildFragmentManager(), event, targetResId, spacerType, onClick);
        }
    }

    private static void show(FragmentManager fragmentManager, PushEvent event, int targetResId, int spacerType,
                             View.OnClickListener onClick) {
        PushContent content = event.getPushContent();
        // Without content or its aps part there is no alert text, so nothing is shown.
        if (content == null || content.getAps() == null) {
            return;
        }
        PushContent.Acme2 acme2 = content.getAcme2();
        // acme2 may be null. Then the title, profile path and sender id are all null and only the
        // alert text is filled.
        InAppNotificationFragment banner = new InAppNotificationFragment.Builder()
                .setTargetResId(targetResId)
                .setSpacerType(spacerType)
                .setTitle(acme2 != null && acme2.getSenderName() != null ? acme2.getSenderName() : null)
                .setMessage(content.getAps().getAlert())
                .setProfilePath(acme2 == null ? null : acme2.getSenderProfilePath())
                .setSenderId(acme2 == null ? null : acme2.getSenderId())
                .setListener((fragment, view) -> {
                    // Dismisses first, then handles the tap. With neither onClick nor an intent,
                    // the tap only dismisses the banner.
                    fragment.dismiss();
                    if (onClick != null) {
                        onClick.onClick(view);
                    } else if (event.getIntent() != null) {
                        view.getContext().startActivity(event.getIntent());
                    }
                })
                .build();
        banner.show(fragmentManager, TAG, targetResId);
        // Schedules the dismissal SHOW_MILLIS (3000 ms) after showing, whether or not the banner
        // is tapped.
        banner.dismissAfter(SHOW_MILLIS);
    }
}
