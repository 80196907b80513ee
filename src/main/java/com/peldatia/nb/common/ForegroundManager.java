/*
 * Tracks how many activities are started by registering lifecycle callbacks with the Application
 * once, in the private constructor that init runs. onActivityStarted raises the count and tells
 * lifecycle listeners; onActivityStopped lowers it, never below zero, tells lifecycle listeners
 * and, when it reaches zero, background listeners. isForeground reads that count. Listener lists
 * are copy-on-write, so adding or removing during a dispatch does not disturb the loop in
 * progress.
 */
package com.peldatia.nb.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells whether the app is in the foreground, by counting started activities through the
 * application's activity lifecycle callbacks. Singleton: init must run before getInstance,
 * otherwise getInstance throws; later init calls are ignored.
 */
public class ForegroundManager {

    /**
     * Called once each time the last started activity stops.
     */
    public interface OnBackgroundListener {
        void onBackground();
    }

    /**
     * Called for every activity start and stop, with the number of started activities after it.
     */
    public interface OnActivityLifecycleListener {
        void onForeground(int foregroundActivityCount, Activity foregroundActivity);

        void onBackground(int foregroundActivityCount, Activity backgroundActivity);
    }

    private static ForegroundManager instance;

    /**
     * Number of activities started and not yet stopped; only the lifecycle callbacks change it.
     */
    private int foregroundActivityCount;
    private final List<OnBackgroundListener> backgroundListeners = new CopyOnWriteArrayList<>();
    private final List<OnActivityLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            // Listeners see the count after this start, so the first started activity reports 1.
            foregroundActivityCount++;
            for (OnActivityLifecycleListener listener : lifecycleListeners) {
                listener.onForeground(foregroundActivityCount, activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Keeps the count at zero when a stop arrives without a counted start, for example for
            // an activity started before init registered the callbacks.
            if (foregroundActivityCount > 0) {
                foregroundActivityCount--;
            }
            for (OnActivityLifecycleListener listener : lifecycleListeners) {
                listener.onBackground(foregroundActivityCount, activity);
            }
            // Checked after the lifecycle listeners run: with two started activities, stopping one
            // reports count 1 and fires no background event, stopping the other reports 0 and
            // fires it.
            if (foregroundActivityCount == 0) {
                for (OnBackgroundListener listener : backgroundListeners) {
                    listener.onBackground();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private ForegroundManager(Application application) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public static void init(Application application) {
        // Only the first call registers callbacks; a later call with another Application leaves
        // the first registration in place.
        if (instance == null) {
            instance = new ForegroundManager(application);
        }
    }

    public static ForegroundManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ForegroundManager is not initialized.");
        }
        return instance;
    }

    /**
     * True while at least one activity is started.
     */
    public boolean isForeground() {
        return foregroundActivityCount > 0;
    }

    /**
     * Duplicates are ignored, so each listener is called once per event.
     */
    public void addListener(OnBackgroundListener listener) {
        if (!backgroundListeners.contains(listener)) {
            backgroundListeners.add(listener);
        }
    }

    public void removeListener(OnBackgroundListener listener) {
        backgroundListeners.remove(listener);
    }

    public void addOnBackgroundListener(OnBackgroundListener listener) {
        addListener(listener);
    }

    public void removeOnBackgroundListener(OnBackgroundListener listener) {
        removeListener(listener);
    }

    /**
     * Duplicates are ignored as for background listeners; no method here removes a lifecycle
     * listener.
     */
    public void addListener(OnActivityLifecycleListener listener) {
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }
}
