/*
 * Builds the RTMP publish URL from the room name, the user name and the quality type's stream
 * name.
 */
package com.peldatia.snow.feature.livecast.publisher;

import com.peldatia.snow.feature.livecast.constants.LiveCastPublishQualityType;

import java.io.File;

public class SnowRtmpUrlBuilder {
    private static String buildAuthQuery(String userName) {
        return "?authmod=adobe&user=" + userName;
    }

    public static String buildUrl(String roomName, String userName, LiveCastPublishQualityType qualityType) {
        String authQuery = buildAuthQuery(userName);
        return "rtmp://" + roomName + "-relay-live.livecast.example" + File.separator + roomName + authQuery + File.separator + qualityType.getStreamName();
    }
}
