package com.peldatia.snow.feature.messenger.voip;

/**
 * The call the app last started, shared by the two sides of the call module's access.
 */
final class VoipCallState {
    static volatile long chatRoomId;
    static volatile int voipType;

    private VoipCallState() {
    }
}
