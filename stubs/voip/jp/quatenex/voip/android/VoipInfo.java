// Stand-in for the VoIP engine (native, not part of this build): there is never a call, and
// the settings the app hands it are only kept.
package jp.quatenex.voip.android;

/** The current call. */
public class VoipInfo {

    public static VoipStatus getStatus() {
        return VoipStatus.IDLE;
    }

    public static boolean isInCall() {
        return false;
    }

    /** The uid of the other side of the call; null without a call. */
    public static String getPeerUid() {
        return null;
    }
}
