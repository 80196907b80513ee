/*
 * Streams texture frames and mixed audio into an FLV muxer while adapting the video bitrate to the
 * muxer's backlog. setConfig posts startEncoding, which builds a video encoder and an audio
 * encoder that both report through one shared muxer callback. The muxer is created on the first
 * addTrack and starts only once both the video and the audio track are added. drawFrame posts each
 * frame with its offset from the first nonzero timestamp, and the same offset drives the audio
 * encoder's time offset. On each written sample the callback compares the muxer's video frame
 * cache with the previous check and steps the bitrate within the min and max. stopEncoding or
 * cancel stops video first and leaves the final notice to a listener on the audio encoder.
 */
package com.peldatia.nb.common.encoder.rtmp;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.peldatia.nb.common.decoder.AudioPlayer;
import com.peldatia.nb.common.encoder.AbsAudioEncoder;
import com.peldatia.nb.common.encoder.AbsMovieEncoder;
import com.peldatia.nb.common.encoder.MediaCodecUtil;
import com.peldatia.nb.common.encoder.mediacodec.AbsAudioEncoder4MediaCodec;
import com.peldatia.nb.common.encoder.mediacodec.AudioMixEncoder4MediaCodec;
import com.peldatia.nb.common.encoder.mediacodec.MovieEncoder4MediaCodec;
import com.peldatia.nb.common.encoder.mediacodec.MuxerCallback;
import com.peldatia.nb.common.encoder.mediacodec.TrackIndex;
import com.peldatia.nb.common.encoder.mediacodec.TrackType;
import com.peldatia.nb.common.filter.sticker.SnowMusicStickerPlayer;
import com.peldatia.nb.common.util.MLog;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublishingInfo;
import com.nhncorp.nelo2.android.NeloLog;
import com.snowcorp.rtmp.muxer.SrsFlvMuxer;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class MovieEncoder4Rtmp extends AbsMovieEncoder {

    private static final String TAG = MovieEncoder4Rtmp.class.getSimpleName();

    /**
     * Created lazily by the first addTrack and set back to null once both tracks end, so a later
     * start gets a new muxer.
     */
    private SrsFlvMuxer muxer;

    private AbsAudioEncoder4MediaCodec audioEncoder;
    private VideoEncoder4Rtmp videoEncoder;

    /**
     * True from the second addTrack until the stop after both tracks end; writeSampleData drops
     * samples while it is false.
     */
    private AtomicBoolean muxerStarted = new AtomicBoolean(false);
    /**
     * Set by onTrackEnded as soon as any track ends, reset by startEncoding, and reported by
     * isFinished.
     */
    private AtomicBoolean encoderStopped = new AtomicBoolean(false);

    /**
     * Per-track flags set by addTrack and cleared by onTrackEnded; the muxer starts only when both
     * are true and stops only when both are false.
     */
    private AtomicBoolean videoAdded = new AtomicBoolean(false);
    private AtomicBoolean audioAdded = new AtomicBoolean(false);

    /**
     * Bounds in the video encoder's bitrate units; every adjusted value is clamped to the range
     * minBitrate to maxBitrate, and initialBitrate seeds each new video encoder.
     */
    private int minBitrate;
    private int maxBitrate;
    private int initialBitrate;

    private OnBitrateListener bitrateListener;

    private SrsFlvMuxer.OnDataOutputCallback dataOutputCallback;

    /**
     * Shared by the video and audio encoders; addTrack and onTrackEnded lock on this callback
     * object, while writeSampleData does not.
     */
    private MuxerCallback muxerCallback = new MuxerCallback() {
        private final long checkIntervalMillis = 100;
        private final int bitrateIncrement = 10_000;
        private final int bitrateDecrement = 10_000;

        // Time and cache size of the last bitrate check; both start at zero, so the first written
        // sample always runs a check.
        private long lastAdjustTime = 0;
        private long lastCacheSize = 0;

        @Override
        public TrackIndex addTrack(TrackType trackType, MediaFormat mediaFormat) {
            synchronized (this) {
                if (muxerStarted.get()) {
                    // A track added after the muxer has started throws instead of changing a
                    // running muxer.
                    throw new IllegalStateException("MediaMuxer is currently started.");
                }
                if (muxer == null) {
                    muxer = new SrsFlvMuxer(dataOutputCallback);
                }
                setTrackStatus(trackType, true);
                final TrackIndex trackIndex = new TrackIndex();
                try {
                    trackIndex.setIndex(muxer.addTrack(mediaFormat));
                } catch (IllegalStateException e) {
                    if (mediaFormat != null) {
                        NeloLog.error("Failed to add the track to the muxer", "mediaFormat:" + mediaFormat.getString(MediaFormat.KEY_MIME));
                    } else {
                        NeloLog.error("Failed to add the track to the muxer", "mediaFormat is null");
                    }
                    trackIndex.setIndex(-99);
                }
                // The second track to arrive starts the muxer and wakes threads waiting on the
                // shared lock of the MediaCodec movie encoder.
                if (videoAdded.get() && audioAdded.get()) {
                    muxer.start();
                    Log.e(TAG, "after mMuxer.start");
                    muxerStarted.set(true);
                    synchronized (MovieEncoder4MediaCodec.lock) {
                        Log.e(TAG, "synchronized (MovieEncoder4MediaCodec.INIT_LOCK)");
                        MovieEncoder4MediaCodec.lock.notifyAll();
                    }
                }
                return trackIndex;
            }
        }

        @Override
        public void writeSampleData(TrackIndex trackIndex, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
            if (muxer == null || !muxerStarted.get()) return;

            // The number of video frames cached in the muxer is used as the measure of backlog.
            int cacheSize = muxer.getVideoFrameCacheNumber();
            long currentTime = System.currentTimeMillis();

            int bitrate = videoEncoder.getBitrate();
            if (System.currentTimeMillis() - lastAdjustTime > checkIntervalMillis) {
                int newBitrate = bitrate;

                // Example: a cacheSize of 60 after 55 is above both 57 and 50, so the bitrate
                // drops by 10,000; any cache above 380 also drops it.
                if ((cacheSize > lastCacheSize + 2 && cacheSize > 50) || cacheSize > 380) { // 큐 크기가 증가하고 50 프레임 이상일 때
                    newBitrate = bitrate - bitrateDecrement;
                } else if (cacheSize > 0 && (cacheSize >= lastCacheSize - 2 || cacheSize >= 50)) { // 큐 크기가 유지될 때
                    newBitrate = bitrate;
                } else { // 큐 크기가 감소할 때
                    newBitrate = bitrate + bitrateIncrement;
                }

                // Example: with a min of 500,000 and a max of 2,000,000, a new value of 490,000
                // becomes 500,000.
                newBitrate = Math.min(Math.max(newBitrate, minBitrate), maxBitrate);

                if (newBitrate != bitrate) {
                    // This only flags the change; the video encoder pushes it to the codec once
                    // the frame time has advanced more than 2,000,000,000 since its last push.
                    videoEncoder.setBitrate(newBitrate);
                    MLog.logLevel1("[bitrate changed : true] cacheSize: " + cacheSize + "    current : " + bitrate + "    new : " + newBitrate);
                    bitrate = newBitrate;
                } else {
                    MLog.logLevel1("[bitrate changed : false] cacheSize: " + cacheSize + "    current : " + bitrate);
                }

                // Updated only when a check runs, so the next comparison is against the previous
                // check, not the previous sample.
                lastAdjustTime = currentTime;
                lastCacheSize = cacheSize;
            }
            
            // Called for every written sample with the current or newly chosen rate, whether or
            // not it changed.
            if (bitrateListener != null) {
                bitrateListener.onBitrateChanged(bitrate);
            }

            muxer.writeSampleData(trackIndex.getIndex(), byteBuffer, bufferInfo);
        }

        @Override
        public void onTrackEnded(TrackType trackType) {
            synchronized (this) {
                Log.e(TAG, "removeTrackAndStop");
                // Ending a track clears its flag; the muxer is stopped and dropped only after both
                // tracks have ended.
                setTrackStatus(trackType, false);
                try {
                    if (muxerStarted.get()) {
                        if (!videoAdded.get() && !audioAdded.get()) {
                            if (muxer != null) {
                                Log.e(TAG, "isMuxerStarted.get():" + muxerStarted.get());
                                Log.e(TAG, "isAddedVideo.get():" + videoAdded.get());
                                Log.e(TAG, "isAddedAudio.get():" + audioAdded.get());
                                muxer.stop();
                                muxer = null;
                            }
                            muxerStarted.set(false);
                        }
                    }
                } catch (Exception e) {
                    // If checking or stopping throws, the stop is tried once more and the muxer
                    // dropped, and that second failure is only printed.
                    Log.e(TAG, "removeTrackAndStop:" + e.toString());
                    try {
                        if (muxer != null) {
                            muxer.stop();
                            muxer = null;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // Marked finished on any track end, even while the other track is still running.
                encoderStopped.set(true);
            }
        }

        @Override
        public boolean isStarted() {
            return muxerStarted.get();
        }

        @Override
        public boolean isFinished() {
            return encoderStopped.get();
        }
    };

    /**
     * On an audio encoder error, video is stopped and the audio listener removed so no onStop or
     * onFileSaved follows, then the error is forwarded.
     */
    private AbsAudioEncoder.AudioEncoderErrorListener errorListener = new AbsAudioEncoder.AudioEncoderErrorListener() {
        @Override
        public void onError(Exception e) {
            lastTimestamp = -1;
            Log.e(TAG, "mErrorListener e:" + e.getMessage());
            videoEncoder.stop();
            audioEncoder.setListener(null);
            SnowMusicStickerPlayer.getInstance().removeCallback(MovieEncoder4Rtmp.class.getSimpleName());
            if (MovieEncoder4Rtmp.this.listener != null) MovieEncoder4Rtmp.this.listener.onError(e);
        }
    };

    public MovieEncoder4Rtmp(SrsFlvMuxer.OnDataOutputCallback dataOutputCallback, int minBitrate, int maxBitrate, int initialBitrate) {
        super();
        this.dataOutputCallback = dataOutputCallback;
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
        this.initialBitrate = initialBitrate;
    }

    /**
     * Base timestamp of the first nonzero frame since the last start, stop or error; -1 means it
     * is unset.
     */
    private long lastTimestamp = -1;

    /**
     * Example: timestamps 5,000,000,000 then 5,033,000,000 give offsets 0 and 33,000,000; frames
     * whose timestamp is 0 are skipped.
     */
    final void encodeFrame(int textureId, long timestamp, float[] transformMatrix) {
        if (timestamp != 0) {

            if (lastTimestamp < 0)
                lastTimestamp = timestamp;

            long offset = timestamp - lastTimestamp;

            videoEncoder.encodeFrame(transformMatrix, textureId, offset);

            // The audio encoder gets the same offset, so both tracks share one time base.
            audioEncoder.setTimeOffset(offset);
        }
    }

    /**
     * Only VIDEO and AUDIO change a flag; any other type leaves both unchanged.
     */
    private void setTrackStatus(TrackType trackType, boolean status) {
        Log.e(TAG, "setAddStatus type:" + trackType + "/status:" + status);
        switch (trackType) {
            case VIDEO:
                videoAdded.set(status);
                break;

            case AUDIO:
                audioAdded.set(status);
                break;
        }
    }


    private void stopEncoding(boolean isCanceled) {
        lastTimestamp = -1;
        // 비디오 => 오디오 순으로 꺼 줄것
        Log.e(TAG, "_stop cancel:" + isCanceled);
        videoEncoder.stop();
        // The final onStop or onFileSaved is not sent here. It is left to this listener on the
        // audio encoder.
        audioEncoder.setListener(() -> {
            if (MovieEncoder4Rtmp.this.listener != null) {
                if (isCanceled) MovieEncoder4Rtmp.this.listener.onStop();
                else MovieEncoder4Rtmp.this.listener.onFileSaved((String) null);
            }
        });
        // Removes the sticker player callback registered under this class name in startEncoding.
        SnowMusicStickerPlayer.getInstance().removeCallback(MovieEncoder4Rtmp.class.getSimpleName());
    }

    /**
     * Builds fresh encoders each time. If the video encoder fails to start, the error is reported,
     * audio never starts and onStart is not sent. By then the muxer callbacks are already
     * registered; the sticker player callback is removed again.
     */
    final void startEncoding(EncoderConfig config) {
        encoderStopped.set(false);
        // Reports the configured size, before the video encoder scales it for the codec.
        LiveCastPublishingInfo.getInstance().setResolution(config.width + "x" + config.height);
        videoEncoder = new VideoEncoder4Rtmp(config.width, config.height, config.eglContext, config.drawer, initialBitrate);
        audioEncoder = new AudioMixEncoder4MediaCodec(MediaCodecUtil.AUDIO_FORMAT_TYPE.LIVE);

        // Registered under the class name, which each removal in this class uses as its key.
        SnowMusicStickerPlayer.getInstance().addCallback(MovieEncoder4Rtmp.class.getSimpleName(), (AudioPlayer.AudioPlayerCallback) audioEncoder);

        // set listener.
        audioEncoder.setErrorListener(errorListener);

        // Both encoders share one muxer callback, so the muxer starts only after each has added
        // its track.
        videoEncoder.setMuxerCallback(muxerCallback);
        audioEncoder.setMuxerCallback(muxerCallback);

        try {
            videoEncoder.start();
        } catch (Exception ex) {
            SnowMusicStickerPlayer.getInstance().removeCallback(MovieEncoder4Rtmp.class.getSimpleName());
            if (listener != null) listener.onError(ex);
            return;
        }
        audioEncoder.start();
        // Cleared again so the first frame after this start sets a new base.
        lastTimestamp = -1;
        if (MovieEncoder4Rtmp.this.listener != null) MovieEncoder4Rtmp.this.listener.onStart();
    }

    /** Encoding starts when the config is set (see setConfig), so there is nothing more to start. */
    @Override
    public void startEncoding() {
    }

    @Override
    public void stopEncoding() {
        Log.e(TAG, "@Override\n" +
                "    public void stopEncoding()");
        // Runs through post; any exception from stopping goes to the listener's onError.
        this.post(() -> {
            try {
                stopEncoding(false);
            } catch (Exception e) {
                if (listener != null) listener.onError(e);
            }
        });
    }

    @Override
    public void drawFrame(int textureId, SurfaceTexture surfaceTexture) {
        this.post(() -> {
            try {
                // Fills the inherited transformMatrix array, which encodeFrame passes on to the
                // video encoder's drawer.
                surfaceTexture.getTransformMatrix(transformMatrix);
                encodeFrame(textureId, surfaceTexture.getTimestamp(), transformMatrix);
            } catch (Exception e) {
                if (listener != null) listener.onError(e);
            }
        });
    }

    @Override
    public void setConfig(EncoderConfig config) {
        super.setConfig(config);
        // Encoding starts here: the superclass stores the config and startEncoding is posted with
        // it.
        this.post(() -> startEncoding(config));
    }

    public void setBitrateListener(OnBitrateListener listener) {
        this.bitrateListener = listener;
    }

    public void cancel() {
        Log.e(TAG, "@Override\n" +
                "    public void cancel()");
        this.post(() -> {
            try {
                // Passing true makes the audio listener send onStop instead of onFileSaved.
                stopEncoding(true);
            } catch (Exception e) {
                if (listener != null) listener.onError(e);
            }
        });
    }

    @Override
    public String getEncoderName() {
        return getClass().getSimpleName();
    }

    public interface OnBitrateListener {
        void onBitrateChanged(int bitrate);
    }
}
