// Stand-in for the VoIP engine (native, not part of this build): the state of the call VoipEngine
// runs.
package jp.quatenex.voip.android;

import android.os.SystemClock;

/** The current call, as VoipEngine runs it. */
public class VoipInfo {
    static volatile VoipStatus status = VoipStatus.IDLE;
    static volatile String peerUid;
    static volatile long connectedAt;

    public static VoipStatus getStatus() {
        return status;
    }

    public static boolean isInCall() {
        return status != VoipStatus.IDLE;
    }

    /** The uid of the other side of the call; null without a call. */
    public static String getPeerUid() {
        return peerUid;
    }

    /** How long the running call has run, in milliseconds. */
    public static long getDuration() {
        return status == VoipStatus.EVENT_DURATION_CHANGED ? SystemClock.elapsedRealtime() - connectedAt : 0;
    }
}
