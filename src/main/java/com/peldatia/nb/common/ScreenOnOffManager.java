/*
 * Turns the system screen-on and screen-off broadcasts into calls on registered listeners. init
 * creates the single instance once and registers its receiver with the given context; later init
 * calls are ignored. getInstance throws until init has run. Each broadcast notifies every listener
 * in the order the listeners were added.
 */
package com.peldatia.nb.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ScreenOnOffManager {
    public interface OnScreenOnOffListener {
        public void onScreenOn();
        public void onScreenOff();
    }

    static private ScreenOnOffManager instance;
    private List<OnScreenOnOffListener> listeners;
    /**
     * Registered without a handler, so it runs on the main thread; a listener that adds or removes
     * listeners inside its callback changes the list during iteration and throws
     * ConcurrentModificationException.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Other actions are ignored; TextUtils.equals also copes with a null action.
            if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON)) {
                for (OnScreenOnOffListener listener : listeners) {
                    listener.onScreenOn();
                }
            } else if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                for (OnScreenOnOffListener listener : listeners) {
                    listener.onScreenOff();
                }
            }
        }
    };

    private ScreenOnOffManager(Context ctx) {
        listeners = new ArrayList<OnScreenOnOffListener>();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        ctx.registerReceiver(screenReceiver, filter);
    }

    public static ScreenOnOffManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("ScreenOnOffManager is not initialized.");
        }

        return instance;
    }

    public static void init(Context ctx) {
        if (instance == null) {
            instance = new ScreenOnOffManager(ctx);
        }
    }

    /**
     * Duplicates are detected by equals, so a listener is notified once per event however often it
     * is added.
     */
    public void addListener(OnScreenOnOffListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnScreenOnOffListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
