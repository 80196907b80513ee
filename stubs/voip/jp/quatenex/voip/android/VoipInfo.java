// Stand-in for the VoIP engine (native, not part of this build): a call rings but is never
// answered, and the settings the app hands it are only kept.
package jp.quatenex.voip.android;

/** The current call, as VoipEngine runs it. */
public class VoipInfo {
    static volatile VoipStatus status = VoipStatus.IDLE;
    static volatile String peerUid;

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
}
