// Stand-in for the VoIP engine (native, not part of this build): there is never a call, and
// the settings the app hands it are only kept.
package jp.quatenex.voip.android;

/** The call state the engine reports: idle, or a running call whose duration changed. */
public enum VoipStatus {
    IDLE, EVENT_DURATION_CHANGED
}
