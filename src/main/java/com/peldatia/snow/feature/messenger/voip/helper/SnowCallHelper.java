package com.peldatia.snow.feature.messenger.voip.helper;

import android.content.Context;
import android.view.View;

import com.peldatia.snow.feature.friends.select.viewmodel.DefaultFriend;

import jp.quatenex.voip.android.VoipStatus;
import me.snow.voip.call.ui.activity.SnowCallActivity;

/**
 * Starts calls to friends, and shows the call-in-progress bar of the home screens while a call
 * reports a status.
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

    public static void updateVoipStatusView(Context context, VoipStatus status, View statusView) {
        if (statusView != null) {
            statusView.setVisibility(status == null ? View.GONE : View.VISIBLE);
        }
    }
}
