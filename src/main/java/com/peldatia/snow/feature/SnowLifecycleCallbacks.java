/*
 * Watches activity and fragment lifecycles and the app's foreground/background status to decide
 * when the shared chat service is cleared or refreshed. The constructor subscribes to the
 * ground-status subject straight away. BACKGROUND clears the service unless a SnowCallActivity
 * class is alive, and FOREGROUND refreshes it. Activity create and destroy callbacks keep the set
 * of alive activity classes that both paths read. When neither MainActivity nor SnowCallActivity
 * remains in that set, an activity destroy also clears the service. Attaching a
 * LiveCastPublisherFragment logs the chat service in, resuming a camera preview or chat channel
 * fragment refreshes it, and the other callbacks only log.
 */
package com.peldatia.snow.feature;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.peldatia.nb.common.camera.preview.CameraPreviewFragment;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublisherFragment;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.channel.view.ChatChannelFragment;
import com.peldatia.snow.feature.messenger.chat.CommonSnowChatService;

import dagger.Lazy;

import java.util.HashSet;
import java.util.Set;

import me.snow.chat.enums.AppGroundStatus;
import me.snow.chat.iface.ChatApi;
import me.snow.common.SnowApplication;
import me.snow.voip.call.ui.activity.SnowCallActivity;

import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class SnowLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final static String tag = SnowLifecycleCallbacks.class.getSimpleName();

    /**
     * The Lazy wrappers defer building the chat services and ChatApi until a callback first needs
     * them; each resolves its provider once, so repeated get() calls return the same instance.
     */
    final Lazy<IExtSnowChatService> extSnowChatService;
    private final Lazy<CommonSnowChatService> commonSnowChatService;
    /**
     * Supplies FOREGROUND/BACKGROUND events; as a BehaviorSubject it replays its latest value to a
     * new subscriber, so a status already set is handled right after construction.
     */
    private final BehaviorSubject<AppGroundStatus> appGroundStatusSubject;
    final Lazy<ChatApi> chatApi;
    /**
     * Holds activity classes, not instances: two live MainActivity instances share one entry, so
     * destroying either one removes MainActivity and can trigger clear() while the other is still
     * open.
     */
    Set<Class> aliveActivities = new HashSet<>();

    public SnowLifecycleCallbacks(Lazy<IExtSnowChatService> extSnowChatService, Lazy<CommonSnowChatService> commonSnowChatService, BehaviorSubject<AppGroundStatus> appGroundStatusSubject, Lazy<ChatApi> chatApi) {
        this.extSnowChatService = extSnowChatService;
        this.commonSnowChatService = commonSnowChatService;
        this.appGroundStatusSubject = appGroundStatusSubject;
        this.chatApi = chatApi;
        subscribeToAppGroundStatus();
    }

    private void subscribeToAppGroundStatus() {
        // distinctUntilChanged comes before filter, so each status is compared with the last one
        // emitted, not the last one handled. A BACKGROUND that arrives while ChatApi is suspended
        // is dropped, a second BACKGROUND after the suspension ends is dropped as a repeat, and
        // only a later FOREGROUND gets through. subscribeOn moves only the subscription, and the
        // replay of the current value, onto the io scheduler; later statuses run on whatever
        // thread calls onNext on the subject.
        appGroundStatusSubject.distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .filter((status) -> !chatApi.get().isSuspended())
                .subscribe(status -> {
                    switch (status) {
                        case BACKGROUND:
                            // A call screen that is still alive keeps the chat service running
                            // through a switch to the background.
                            if (!aliveActivities.contains(SnowCallActivity.class)) {
                                extSnowChatService.get().clear();
                            }
                            break;
                        case FOREGROUND:
                            // Checked so a FOREGROUND only initializes an instance that has been
                            // released (isInitialized reports the released flag).
                            if (extSnowChatService.get().isInitialized()) {
                                extSnowChatService.get().refresh();
                            }
                            break;
                        default:
                            break;
                    }
                });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        aliveActivities.add(activity.getClass());
        NLog.debug(tag, "[onActivityCreated] " + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        NLog.debug(tag, "[onActivityDestroyed] " + activity);
        // The class is removed before the check, so the activity being destroyed no longer counts
        // as alive.
        aliveActivities.remove(activity.getClass());

        // Runs on every activity destroy regardless of ground status, so clear() may be
        // called repeatedly as other activities close.
        if (!aliveActivities.contains(MainActivity.class) && !aliveActivities.contains(SnowCallActivity.class)) {
            NLog.debug(tag, "extSnowChatService finalizeInstance");
            extSnowChatService.get().clear();
        }
        NLog.debug(tag, "aliveActivities : " + aliveActivities);
    }

    /**
     * The paused, resumed, save-state, started and stopped activity callbacks only log.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        NLog.debug(tag, "[onActivityPaused] " + activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        NLog.debug(tag, "[onActivityResumed] " + activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        NLog.debug(tag, "[onActivitySaveInstanceState] " + activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        NLog.debug(tag, "[onActivityStarted] " + activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        NLog.debug(tag, "[onActivityStopped] " + activity);
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        // Each fragment callback calls super before logging; only attach and resume do more than
        // log.
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
        NLog.debug(tag, "[onFragmentActivityCreated] " + f);
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentAttached(fm, f, context);
        NLog.debug(tag, "[onFragmentAttached] " + f);
        if (f instanceof LiveCastPublisherFragment) {
            // The auth info is read from the application at attach time, so each attach of a
            // publisher fragment logs in again with the current auth info.
            commonSnowChatService.get().login(SnowApplication.getInstance().getAuthInfo());
        }
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentCreated(fm, f, savedInstanceState);
        NLog.debug(tag, "[onFragmentCreated] " + f);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentDestroyed(fm, f);
        NLog.debug(tag, "[onFragmentDestroyed] " + f);
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        super.onFragmentDetached(fm, f);
        NLog.debug(tag, "[onFragmentDetached] " + f);
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        NLog.debug(tag, "[onFragmentPaused] " + f);
    }

    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentPreAttached(fm, f, context);
        NLog.debug(tag, "[onFragmentPreAttached] " + f);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        NLog.debug(tag, "[onFragmentResumed] " + f);
        if (f instanceof CameraPreviewFragment || f instanceof ChatChannelFragment) {
            // Called on every resume of these fragments, without the released check used for
            // FOREGROUND.
            extSnowChatService.get().refresh();
        }
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        super.onFragmentSaveInstanceState(fm, f, outState);
        NLog.debug(tag, "[onFragmentSaveInstanceState] " + f);
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        super.onFragmentStarted(fm, f);
        NLog.debug(tag, "[onFragmentStarted] " + f);
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        super.onFragmentStopped(fm, f);
        NLog.debug(tag, "[onFragmentStopped] " + f);
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        NLog.debug(tag, "[onFragmentViewCreated] " + f);
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        NLog.debug(tag, "[onFragmentViewDestroyed] " + f);
    }
}
