// Stand-in for the VoIP engine (native, not part of this build): a call rings but is never
// answered, and the settings the app hands it are only kept.
package jp.quatenex.voip.android;

/**
 * The call state the engine reports: idle; ringing the other side; a running call whose duration
 * changed; or how a call that was not answered ended (no answer in time, or hung up by the caller).
 */
public enum VoipStatus {
    IDLE, CALLING, EVENT_DURATION_CHANGED, NO_ANSWER, CANCELED
}
