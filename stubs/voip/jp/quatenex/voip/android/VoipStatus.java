// Stand-in for the VoIP engine (native, not part of this build): the call states it reports.
package jp.quatenex.voip.android;

/**
 * The call state the engine reports: idle; ringing the other side; ringing here; a running call
 * whose duration changed; or how a call ended (no answer in time, hung up by the caller before an
 * answer, declined by the called side, or ended after it ran).
 */
public enum VoipStatus {
    IDLE, CALLING, INCOMING, EVENT_DURATION_CHANGED, NO_ANSWER, CANCELED, REJECTED, TERMINATED
}
