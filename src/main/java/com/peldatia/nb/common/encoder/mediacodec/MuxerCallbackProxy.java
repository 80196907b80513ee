/*
 * Wraps another MuxerCallback and forwards every call to it unchanged, returning the delegate's
 * results as they are.
 */
package com.peldatia.nb.common.encoder.mediacodec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class MuxerCallbackProxy implements MuxerCallback {

    private MuxerCallback delegate;

    /**
     * The delegate is stored without a null check, so a null delegate fails on the first forwarded
     * call rather than here.
     */
    public MuxerCallbackProxy(MuxerCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public TrackIndex addTrack(TrackType trackType, MediaFormat mediaFormat) {
        return delegate.addTrack(trackType, mediaFormat);
    }

    @Override
    public void writeSampleData(TrackIndex trackIndex, ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo) {
        delegate.writeSampleData(trackIndex, encodedData, bufferInfo);
    }

    @Override
    public void onTrackEnded(TrackType trackType) {
        delegate.onTrackEnded(trackType);
    }

    @Override
    public boolean isStarted() {
        return delegate.isStarted();
    }

    @Override
    public boolean isFinished() {
        return delegate.isFinished();
    }
}
