package com.peldatia.snow.feature.messenger.voip.helper;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.select.viewmodel.DefaultFriend;

import jp.quatenex.voip.android.VoipInfo;
import jp.quatenex.voip.android.VoipStatus;
import me.snow.voip.call.ui.activity.SnowCallActivity;

/**
 * Starts calls to friends, and shows the call-in-progress bar of the home screens while a call
 * rings or runs.
 */
public class SnowCallHelper {

    public static void startCall(Context context, long friendSeq, String name, String profileUrl) {
        SnowCallActivity.start(context, friendSeq, name, profileUrl);
    }

    public static void startCall(Context context, DefaultFriend friend) {
        startCall(context, friend.getFriendSeq(), friend.getFriendName(), friend.getProfilePath());
    }

    public static void updateVoipStatus(Context context, VoipStatus status, View voipLayout) {
        updateVoipStatusView(context, status, voipLayout);
    }

    /** Shown while a call rings or runs; a ringing call reads as waiting, a running one shows how long it has run. */
    public static void updateVoipStatusView(Context context, VoipStatus status, View statusView) {
        if (statusView == null) {
            return;
        }
        boolean inCall = status == VoipStatus.CALLING || status == VoipStatus.EVENT_DURATION_CHANGED;
        statusView.setVisibility(inCall ? View.VISIBLE : View.GONE);
        if (status == VoipStatus.CALLING && statusView instanceof TextView) {
            ((TextView) statusView).setText(R.string.chat_message_voip_waiting);
        } else if (status == VoipStatus.EVENT_DURATION_CHANGED && statusView instanceof TextView) {
            ((TextView) statusView).setText(DateUtils.formatElapsedTime(VoipInfo.getDuration() / 1000));
        }
    }
}
