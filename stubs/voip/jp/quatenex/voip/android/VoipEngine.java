// Stand-in for the VoIP engine (native, not part of this build): a call rings but is never
// answered, as there is no signalling or media here, so it ends with no answer after the ring time.
package jp.quatenex.voip.android;

import android.os.Handler;
import android.os.Looper;

/** Places calls and reports their states to one listener, on the main thread. */
public final class VoipEngine {
    /** How long a call rings before it ends unanswered. */
    public static final long RING_TIME_MS = 30000;

    public interface Listener {
        void onStatusChanged(VoipStatus status);
    }

    private static Handler handler;
    private static final Runnable NO_ANSWER = () -> end(VoipStatus.NO_ANSWER);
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
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(NO_ANSWER, RING_TIME_MS);
        return true;
    }

    /** Ends a ringing call as cancelled by the caller. */
    public static void hangUp() {
        if (VoipInfo.getStatus() == VoipStatus.CALLING) {
            handler.removeCallbacks(NO_ANSWER);
            end(VoipStatus.CANCELED);
        }
    }

    /** The engine is idle again when the end is reported. */
    private static void end(VoipStatus how) {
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
