/*
 * Bound service that hands its Service object straight to whoever binds it. onBind returns the
 * same BridgeBinder every time. On connect, BridgeServiceConnection casts the received IBinder
 * back to that class and passes the subclass's getService result to its BindListener. Because of
 * that cast, the connection works only when the binder object itself is delivered, as with a
 * service in the caller's process.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

/**
 * 바인딩한 쪽에 서비스 인스턴스를 직접 전달하기 위한 bind service
 */
public abstract class BridgeService extends Service {

    private final BridgeBinder binder = new BridgeBinder();

    private class BridgeBinder extends Binder {
        Service getBoundService() {
            return getService();
        }
    }

    /**
     * Supplied by subclasses; its result is what onConnected receives.
     */
    protected abstract Service getService();

    public static class BridgeServiceConnection implements ServiceConnection {

        private BindListener listener;

        /**
         * Set the listener before binding. Without one, both callbacks do nothing, and a connect
         * that arrived earlier is not replayed.
         */
        public void setListener(BindListener listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            if (listener != null) {
                BridgeBinder binder = (BridgeBinder) service;
                listener.onConnected(binder.getBoundService());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            if(listener != null) {
                listener.onDisconnected();
            }
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {

    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    public interface BindListener {
        void onConnected(Service service);
        void onDisconnected();
    }
}
