/*
 * Encodes GL textures to H.264 through a MediaCodec input surface and passes the output to a
 * shared muxer callback. start configures the codec, wraps its input surface in a recordable EGL
 * window surface and makes it current on the calling thread. Each encodeFrame applies a pending
 * bitrate change and a sync-frame request, drains finished output to the muxer while recording
 * key-frame intervals, then draws the texture and submits it with its timestamp. stop releases the
 * codec and EGL objects and reports the video track as ended.
 */
package com.peldatia.nb.common.encoder.rtmp;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import com.peldatia.nb.common.component.LimitedSizeQueue;
import com.peldatia.nb.common.encoder.AbsMovieEncoder;
import com.peldatia.nb.common.encoder.AbsVideoEncoder;
import com.peldatia.nb.common.encoder.MediaCodecUtil;
import com.peldatia.nb.common.encoder.mediacodec.MediaCodecHelper;
import com.peldatia.nb.common.encoder.mediacodec.MuxerCallback;
import com.peldatia.nb.common.encoder.mediacodec.MuxerCallbackProxy;
import com.peldatia.nb.common.encoder.mediacodec.TrackIndex;
import com.peldatia.nb.common.encoder.mediacodec.TrackType;
import com.peldatia.nb.common.opengl.gles.EglCore;
import com.peldatia.nb.common.opengl.gles.WindowSurface;
import com.peldatia.nb.common.opengl.texture.TextureDrawer;
import com.peldatia.nb.common.util.MLog;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublishingInfo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class VideoEncoder4Rtmp extends AbsVideoEncoder {

    private static final String TAG = VideoEncoder4Rtmp.class.getSimpleName();
    /**
     * Static, so every instance shares it; encodeFrame clears and refills it on each frame.
     */
    private static final Bundle encoderParams = new Bundle();

    private MediaCodec encoder;
    private MediaCodec.BufferInfo bufferInfo;
    private MediaFormat format;
    private WindowSurface inputWindowSurface;
    private EglCore eglCore;
    private Surface inputSurface;

    /**
     * The requested rate; setBitrate changes it at once, while bitrateChanged defers the codec
     * update.
     */
    private int bitrate;
    private boolean bitrateChanged = false;
    private TrackIndex trackIndex = new TrackIndex();

    private MuxerCallback muxerCallback;
    /**
     * Times of the last key frame and of the last bitrate push; -1 lets the first frame pass both
     * interval checks.
     */
    private long lastKeyFrameTime = -1;
    private long lastBitrateSetTime = -1;
    private boolean syncRequested;
    /**
     * Recent key-frame intervals in milliseconds, created with a size of 3 and averaged for the
     * published current interval.
     */
    private LimitedSizeQueue<Long> frameIntervals = new LimitedSizeQueue<>(3);

    /**
     * Integer average; an empty list would divide by zero, so the caller checks the size first.
     * Example: 1000, 1100 and 1300 give 1133.
     */
    private long average(List<Long> list) {
        int len = list.size();
        long sum = 0;
        for (Long l : list) sum += l;
        return sum / len;
    }

    public VideoEncoder4Rtmp(final int width, final int height, final EGLContext sharedContext, final TextureDrawer drawer, int bitrate) {
        super(width, height, sharedContext, drawer, false);
        this.bitrate = bitrate;
    }

    private MediaFormat createFormat(final int width, final int height, final int bitRate) {
        final MediaFormat format = MediaFormat.createVideoFormat(
                MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // Key frames are also requested from encodeFrame about once a second of frame time.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 60);
        return format;
    }

    private void release() {
        Log.e("Video", "VideoEncoder4Rtmp release()");

        lastKeyFrameTime = -1;
        lastBitrateSetTime = -1;
        syncRequested = false;

        if (encoder != null) {
            try {
                // stop may throw if the codec is in a bad state; the finally block still clears
                // the field and releases the codec.
                encoder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                MLog.logLevel1("Already released");
            } finally {
                final MediaCodec codec = encoder;
                encoder = null;
                codec.release();
            }
        }
        if (inputWindowSurface != null) {
            inputWindowSurface.release();
            inputWindowSurface = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }

        try {
            // Reported last, with errors swallowed, so the muxer callback hears of the track end
            // even when the codec or EGL cleanup had trouble.
            muxerCallback.onTrackEnded(TrackType.VIDEO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() throws IOException {
        lastKeyFrameTime = -1;
        lastBitrateSetTime = -1;
        syncRequested = false;

        // The codec and drawer use the scaled size; the configured width and height are kept as
        // given.
        final int[] hd = MediaCodecUtil.scaleToMaxSize(width, height);
        final int scaledWidth = hd[0];
        final int scaledHeight = hd[1];

        bufferInfo = new MediaCodec.BufferInfo();
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        format = createFormat(scaledWidth, scaledHeight, bitrate);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // MediaCodec requires the input surface to be created after configure and before start.
        inputSurface = encoder.createInputSurface();

        // 1: recordable surface flag
        eglCore = new EglCore(eglContext, EglCore.FLAG_RECORDABLE);
        inputWindowSurface = new WindowSurface(eglCore, inputSurface, true);
        // Made current on the calling thread, which the later draws and buffer swaps in
        // encodeFrame rely on.
        inputWindowSurface.makeCurrent();

        if (drawer != null) {
            drawer.setSize(scaledWidth, scaledHeight);
        }

        encoder.start();
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
        bitrateChanged = true;
    }

    public void setMuxerCallback(MuxerCallback callback) {
        muxerCallback = callback;
    }

    public void encodeFrame(float[] transformMatrix, int texture, long presentationTimeUs) {
        encoderParams.clear();
        // Example: a change flagged at 3,000,000,000 after a push at 500,000,000 is applied, since
        // the gap exceeds 2,000,000,000; a change flagged sooner waits.
        if (bitrateChanged && presentationTimeUs - lastBitrateSetTime > (2 * 1_000_000_000.0f)) {
            // data-rate 업데이트
            LiveCastPublishingInfo.getInstance().setBitRate(bitrate);
            encoderParams.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
            MLog.logLevel1("[bitrate set : true] bitrate : " + bitrate);
            lastBitrateSetTime = presentationTimeUs;
            bitrateChanged = false;
        }

        // Only one request is pending at a time. The next is allowed once a codec-config or
        // sync-frame buffer clears the flag and more than 1 s has passed since it.
        if (!syncRequested && presentationTimeUs - lastKeyFrameTime > (1_000_000_000.0f)) {
            // sync frame 업데이트
            encoderParams.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            syncRequested = true;
        }

        if (!encoderParams.isEmpty()) {
            // setParameters is called only when this frame has a bitrate or a sync request to
            // apply.
            encoder.setParameters(encoderParams);
        }

        // Draining runs before this frame is drawn, so it writes output from earlier frames.
        MediaCodecHelper.drainEncoder(encoder, bufferInfo, new MuxerCallbackProxy(muxerCallback) {
            @Override
            public void writeSampleData(TrackIndex trackIndex, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
                // A codec-config or sync-frame buffer counts as a key frame. The interval is stored in
                // milliseconds (2,000,000,000 → 2000) and is measured with the current frame's
                // timestamp, not bufferInfo's.
                if (MediaCodecUtil.isCodecConfig(bufferInfo)
                        || (bufferInfo.flags & MediaCodec.BUFFER_FLAG_SYNC_FRAME) != 0) {
                    // The first key frame after start is measured from -1, so its interval is
                    // roughly that frame's own offset.
                    long interval = presentationTimeUs - lastKeyFrameTime;
                    frameIntervals.add(interval / 1000L / 1000L);
                    lastKeyFrameTime = presentationTimeUs;
                    syncRequested = false;
                }
                super.writeSampleData(trackIndex, byteBuffer, bufferInfo);
            }
        }, TrackType.VIDEO, trackIndex, false);

        // The target interval is reported as 1.0 on each frame; the measured one is the average
        // divided by 1000, so 1133 ms gives 1.133.
        LiveCastPublishingInfo.getInstance().setKeyFrameInterval(1.0);
        if (frameIntervals.size() > 0) {
            LiveCastPublishingInfo.getInstance().setCurrentKeyFrameInterval(average(frameIntervals) / 1_000F);
        }

        // Locks on the AbsMovieEncoder class object, so drawing and submitting are serialized with
        // any other code holding that lock.
        synchronized (AbsMovieEncoder.class) {
            drawer.draw(texture, transformMatrix);
            inputWindowSurface.setPresentationTime(presentationTimeUs);
            // The presentation time is set before the swap, which submits the drawn frame to the
            // codec.
            inputWindowSurface.swapBuffers();
        }
    }

    /**
     * Returns the requested rate, which may not have reached the codec yet.
     */
    public int getBitrate() {
        return bitrate;
    }

    public void stop() {
        Log.e("Video", "VideoEncoder4Rtmp stop()");
        release();
    }
}
