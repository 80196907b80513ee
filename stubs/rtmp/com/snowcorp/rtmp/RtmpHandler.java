// Stand-in for the RTMP client (not part of this build): instead of a server it writes what
// it is sent to a local sink file (see RtmpConnection).
package com.snowcorp.rtmp;

import android.os.Handler;
import android.os.Looper;

import java.net.SocketException;

/** Passes the connection events to the listener on the main thread. */
public class RtmpHandler {

    /** Override the events of interest; the others do nothing. */
    public static class SimpleRtmpListener {
        public void onConnecting(String msg) {
        }

        public void onConnected(String msg) {
        }

        public void onConnectionFailed(String msg) {
        }

        public void onSocketException(SocketException e) {
        }

        public void onDisconnected() {
        }

        public void onStopped() {
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SimpleRtmpListener listener;

    public RtmpHandler(SimpleRtmpListener listener) {
        this.listener = listener;
    }

    void notifyConnecting(String msg) {
        mainHandler.post(() -> listener.onConnecting(msg));
    }

    void notifyConnected(String msg) {
        mainHandler.post(() -> listener.onConnected(msg));
    }

    void notifyConnectionFailed(String msg) {
        mainHandler.post(() -> listener.onConnectionFailed(msg));
    }

    void notifySocketException(SocketException e) {
        mainHandler.post(() -> listener.onSocketException(e));
    }

    void notifyDisconnected() {
        mainHandler.post(listener::onDisconnected);
    }

    void notifyStopped() {
        mainHandler.post(listener::onStopped);
    }
}
