package com.peldatia.snow.feature.messenger.voip;

import android.net.Uri;

import com.peldatia.snow.business.VoipBO;
import com.peldatia.snow.feature.scheme.SnowScheme;

import java.util.List;

import me.snow.common.camera.VoipStat;
import me.snow.voip.access.ISnowAccessForVoip;
import me.snow.voip.call.service.SnowVoipBitrateConfig;

/**
 * What the app answers the call module about the call in progress: the chat room it belongs to,
 * the link back to it, and the bitrate settings, whose results are reported to the server.
 */
public class SnowForVoip implements ISnowAccessForVoip {
    private static final int VOIP_TYPE_VIDEO = 1;
    private volatile SnowVoipBitrateConfig bitrateConfig;

    @Override
    public long getCurrentCallId() {
        return VoipCallState.chatRoomId;
    }

    @Override
    public Uri getCallUri(long chatRoomId) {
        return SnowScheme.getChatUri(chatRoomId);
    }

    @Override
    public void applyBitrateConfig(List<VoipStat> stats, SnowVoipBitrateConfig config) {
        bitrateConfig = config;
        VoipBO.sendVoipStat(stats, config);
    }

    /** The Wi-Fi bitrate of the last applied settings; 0 before any. */
    @Override
    public int getBitrate() {
        SnowVoipBitrateConfig config = bitrateConfig;
        return config == null ? 0 : config.getMaxBitrateWifi();
    }

    @Override
    public boolean isVideoCall() {
        return VoipCallState.voipType == VOIP_TYPE_VIDEO;
    }
}
