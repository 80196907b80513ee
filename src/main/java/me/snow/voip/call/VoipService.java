package me.snow.voip.call;

import me.snow.chat.repository.model.SnowProfile;
import me.snow.common.SnowApplication;
import me.snow.voip.call.model.VoipNotifyCall;
import me.snow.voip.call.ui.activity.SnowCallActivity;

/**
 * Entry to calls. The call engine is an outside, device-level part that is not in this build:
 * an incoming call opens the call screen for its caller and is held until released.
 */
public class VoipService {
    private volatile VoipNotifyCall currentCall;

    public void receiveCall(VoipNotifyCall call) {
        if (currentCall != null || call.getNotifyCallReceive() == null) {
            return;
        }
        currentCall = call;
        SnowProfile caller = call.getProfile();
        SnowCallActivity.start(SnowApplication.getAppContext(), call.getNotifyCallReceive().getUid(),
                caller == null ? null : caller.getName(), caller == null ? null : caller.getProfilePath(), false);
    }

    public void release() {
        currentCall = null;
    }
}
