package com.peldatia.snow.feature.livecast.participant;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.peldatia.nb.common.NbApplication;

/**
 * Builds what the live cast player plays from.
 */
public class PlayerUtil {
    /** One meter for the process, so the measured bandwidth carries over from cast to cast. */
    public static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    /** An HLS source for the stream at uri. The HLS source reports no load events, so logger is not attached. */
    public static HlsMediaSource createHlsMediaSource(Uri uri, Handler handler, PlayerEventLogger logger) {
        Context context = NbApplication.getAppContext();
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getPackageName()));
        return new HlsMediaSource(uri, dataSourceFactory, handler);
    }
}
