/*
 * Contract by which the video and audio encoders register tracks with one shared muxer, write
 * encoded samples, report track end and query muxer state.
 */
package com.peldatia.nb.common.encoder.mediacodec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface MuxerCallback {

    TrackIndex addTrack(TrackType trackType, MediaFormat mediaFormat);

    void writeSampleData(TrackIndex trackIndex, ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo);

    void onTrackEnded(TrackType trackType);

    boolean isStarted();

    boolean isFinished();

}
