package me.snow.voip.call;

import jp.quatenex.voip.android.VoipEngine;
import me.snow.chat.repository.model.SnowProfile;
import me.snow.common.SnowApplication;
import me.snow.voip.call.model.VoipNotifyCall;
import me.snow.voip.call.ui.activity.SnowCallActivity;

/**
 * Entry to calls. The call engine is an outside, device-level part (a stand-in in this build): an
 * incoming call rings in the engine and opens the call screen for its caller, unless a call runs
 * already; releasing the service ends the call.
 */
public class VoipService {

    public void receiveCall(VoipNotifyCall call) {
        if (call.getNotifyCallReceive() == null || !VoipEngine.receive(String.valueOf(call.getNotifyCallReceive().getUid()))) {
            return;
        }
        SnowProfile caller = call.getProfile();
        SnowCallActivity.start(SnowApplication.getAppContext(), call.getNotifyCallReceive().getUid(),
                caller == null ? null : caller.getDisplayName(), caller == null ? null : caller.getProfilePath(), false);
    }

    public void release() {
        VoipEngine.hangUp();
    }
}
