/*
 * Declares what call code asks of the host app about the current call, its URI, bitrate settings
 * and whether it is video; registered together with ISnowAccessForCommon through
 * SnowAccessHelper.setAccess.
 */
package me.snow.voip.access;

import android.net.Uri;

import java.util.List;

import me.snow.common.camera.VoipStat;
import me.snow.voip.call.service.SnowVoipBitrateConfig;

public interface ISnowAccessForVoip {

    long getCurrentCallId();

    Uri getCallUri(long chatRoomId);

    void applyBitrateConfig(List<VoipStat> stats, SnowVoipBitrateConfig config);

    int getBitrate();

    boolean isVideoCall();
}
