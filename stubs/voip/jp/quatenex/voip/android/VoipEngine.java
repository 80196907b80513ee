// Stand-in for the VoIP engine (native, not part of this build): there is no signalling or media
// here. A call placed rings but is never answered, so it ends with no answer after the ring time; a
// call the app was told of (by push) rings here until it is answered, declined, cancelled by its
// caller or left unanswered, and an answered call runs until either side ends it.
package jp.quatenex.voip.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Places and takes calls and reports their states to one listener, on the main thread. */
public final class VoipEngine {
    /** How long a call rings before it ends unanswered. */
    public static final long RING_TIME_MS = 30000;
    /** How often a running call reports its duration. */
    private static final long TICK_MS = 1000;

    public interface Listener {
        void onStatusChanged(VoipStatus status);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable NO_ANSWER = () -> end(VoipStatus.NO_ANSWER);
    private static final Runnable TICK = VoipEngine::tick;
    private static Listener listener;

    private VoipEngine() {
    }

    /** Rings the user; false, and nothing reported, while another call runs. */
    public static boolean call(String peerUid, Listener statusListener) {
        if (VoipInfo.isInCall()) {
            return false;
        }
        listener = statusListener;
        VoipInfo.peerUid = peerUid;
        report(VoipStatus.CALLING);
        handler.postDelayed(NO_ANSWER, RING_TIME_MS);
        return true;
    }

    /** Takes a call from the user, ringing here; false while another call runs. */
    public static boolean receive(String peerUid) {
        if (VoipInfo.isInCall()) {
            return false;
        }
        listener = null;
        VoipInfo.peerUid = peerUid;
        VoipInfo.status = VoipStatus.INCOMING;
        handler.postDelayed(NO_ANSWER, RING_TIME_MS);
        return true;
    }

    /** The listener of the call that rings here. */
    public static void listen(Listener statusListener) {
        listener = statusListener;
    }

    /** Answers the call that rings here: it runs, and reports its duration every second. */
    public static void answer() {
        if (VoipInfo.getStatus() == VoipStatus.INCOMING) {
            handler.removeCallbacks(NO_ANSWER);
            VoipInfo.connectedAt = SystemClock.elapsedRealtime();
            tick();
        }
    }

    /** Ends the call from this side: a ringing call placed here is cancelled, one ringing here declined, a running one ended. */
    public static void hangUp() {
        VoipStatus status = VoipInfo.getStatus();
        if (status == VoipStatus.CALLING) {
            end(VoipStatus.CANCELED);
        } else if (status == VoipStatus.INCOMING) {
            end(VoipStatus.REJECTED);
        } else if (status == VoipStatus.EVENT_DURATION_CHANGED) {
            end(VoipStatus.TERMINATED);
        }
    }

    /** The other side ended the call: one ringing here was cancelled by its caller, a running one ended. */
    public static void endedByPeer(String peerUid) {
        if (peerUid.equals(VoipInfo.getPeerUid())) {
            VoipStatus status = VoipInfo.getStatus();
            if (status == VoipStatus.INCOMING) {
                end(VoipStatus.CANCELED);
            } else if (status == VoipStatus.EVENT_DURATION_CHANGED) {
                end(VoipStatus.TERMINATED);
            }
        }
    }

    private static void tick() {
        report(VoipStatus.EVENT_DURATION_CHANGED);
        handler.postDelayed(TICK, TICK_MS);
    }

    /** The engine is idle again when the end is reported. */
    private static void end(VoipStatus how) {
        handler.removeCallbacks(NO_ANSWER);
        handler.removeCallbacks(TICK);
        Listener last = listener;
        listener = null;
        VoipInfo.peerUid = null;
        VoipInfo.status = VoipStatus.IDLE;
        if (last != null) {
            last.onStatusChanged(how);
        }
    }

    private static void report(VoipStatus status) {
        VoipInfo.status = status;
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }
}
