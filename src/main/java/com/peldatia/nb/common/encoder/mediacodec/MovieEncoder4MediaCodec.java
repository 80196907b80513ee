/*
 * Records a movie by pairing a surface-fed video encoder with an audio mix encoder, both writing
 * to one MPEG-4 muxer through the shared muxerCallback object. setConfig builds the encoders and
 * prepares video. Each drawFrame turns the SurfaceTexture timestamp into an offset from the first
 * frame and gives it to both encoders. stopEncoding releases video and reports the result once the
 * audio encoder calls back. The muxer is created on the first addTrack, started only after both
 * tracks are added, and released when both have ended; the file is then rewritten by an ffmpeg
 * stream copy. Public entry points queue their work through post.
 */
package com.peldatia.nb.common.encoder.mediacodec;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.peldatia.nb.common.decoder.AudioPlayer;
import com.peldatia.nb.common.encoder.AbsAudioEncoder;
import com.peldatia.nb.common.encoder.AbsMovieEncoder;
import com.peldatia.nb.common.encoder.MediaCodecUtil;
import com.peldatia.nb.common.encoder.ffmpeg.FFmpegRunnerNative;
import com.peldatia.nb.common.filter.sticker.SnowMusicStickerPlayer;
import com.peldatia.nb.common.util.DeviceInfoUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.nhncorp.nelo2.android.NeloLog;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * MovieEncoder for API 18 or above
 */
@TargetApi(18)
public class MovieEncoder4MediaCodec extends AbsMovieEncoder {
    /**
     * Shared by every instance; notifyAll on it wakes threads waiting for a muxer to start once
     * both tracks are added.
     */
    public static final Object lock = new Object();

    private static final String TAG = MovieEncoder4MediaCodec.class.getSimpleName();

    // muxer is shared between videoEncoder and audioEncoder
    private MediaMuxer muxer;

    private VideoEncoder4MediaCodec videoEncoder;
    private AbsAudioEncoder4MediaCodec audioEncoder;

    /**
     * Until this is set, writeSampleData drops samples; once it is set, addTrack refuses new
     * tracks.
     */
    private AtomicBoolean muxerStarted = new AtomicBoolean(false);
    /**
     * Cleared in setupEncoders and set at the end of every onTrackEnded call, including the
     * failure path.
     */
    private AtomicBoolean encodingFinished = new AtomicBoolean(false);
    /**
     * These two flags mean a track is active: each is set on addTrack and cleared on onTrackEnded.
     * The muxer starts when both are true and is released when both are false again.
     */
    private AtomicBoolean videoTrackAdded = new AtomicBoolean(false);
    private AtomicBoolean audioTrackAdded = new AtomicBoolean(false);

    /**
     * Timestamp of the first non-zero frame since setup or finish; -1 means it has not been taken
     * yet.
     */
    private long baseTimestamp = -1;

    /**
     * Locks on the callback object itself, so addTrack and onTrackEnded calls from the video and
     * audio encoders never interleave.
     */
    private MuxerCallback muxerCallback = new MuxerCallback() {
        @Override
        public TrackIndex addTrack(TrackType type, MediaFormat format) {
            TrackIndex trackIndex = null;
            synchronized (this) {
                if (muxerStarted.get()) {
                    throw new IllegalStateException(
                            "MediaMuxer is currently started.");
                }

                // Whichever track arrives first creates the muxer. -99 is returned as the track
                // index when the file cannot be opened or the track cannot be added.
                if (muxer == null) {
                    try {
                        muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                    } catch (IOException e) {
                        e.printStackTrace();
                        trackIndex = new TrackIndex();
                        trackIndex.setIndex(-99); // failed to create muxer
                        return trackIndex;
                    }
                }

                setTrackActive(type, true);

                trackIndex = new TrackIndex();
                try {
                    trackIndex.setIndex(muxer.addTrack(format));
                } catch (IllegalStateException e) {
                    if (format != null) {
                        NeloLog.error("Failed to add the track to the muxer", "mediaFormat:" + format.getString(MediaFormat.KEY_MIME));
                    } else {
                        NeloLog.error("Failed to add the track to the muxer", "mediaFormat is null");
                    }
                    trackIndex.setIndex(-99); // failed to add track
                }

                // Starting needs both tracks, so with only one added every writeSampleData call is
                // ignored.
                if (videoTrackAdded.get() && audioTrackAdded.get()) {
                    muxer.start();
                    muxerStarted.set(true);

                    synchronized (MovieEncoder4MediaCodec.lock) {
                        MovieEncoder4MediaCodec.lock.notifyAll();
                    }
                }
            }

            return trackIndex;
        }

        @Override
        public void writeSampleData(TrackIndex trackIndex, ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo) {
            // Not synchronized; the started check keeps samples away from a muxer that has not
            // started.
            if (muxer != null && muxerStarted.get()) {
                muxer.writeSampleData(trackIndex.getIndex(), encodedData, bufferInfo);
            }
        }

        @Override
        public void onTrackEnded(TrackType type) {
            synchronized (this) {
                setTrackActive(type, false);

                try {
                    // Only the last track to end finalizes: releasing the muxer closes the MPEG-4
                    // file. The remux runs only if the muxer had started, so a file without
                    // samples is never copied.
                    if (!videoTrackAdded.get() && !audioTrackAdded.get()) {
                        if (muxer != null) {
                            muxer.release();
                            muxer = null;
                        }

                        if (muxerStarted.get()) {
                            remuxWithFaststart();
                            muxerStarted.set(false);
                        }
                    }
                } catch (Exception e) {
                    // Any failure here, including the remux's space check, deletes the output,
                    // releases the muxer and clears all flags, so the next setup starts from
                    // nothing.
                    FileUtils.deleteFileIfExists(outputFile);

                    try {
                        if (muxer != null) {
                            muxer.release();
                            muxer = null;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    muxerStarted.set(false);
                    audioTrackAdded.set(false);
                    videoTrackAdded.set(false);
                }

                encodingFinished.set(true);
            }
        }

        @Override
        public boolean isStarted() {
            return muxerStarted.get();
        }

        @Override
        public boolean isFinished() {
            return encodingFinished.get();
        }
    };

    /**
     * Converts a SurfaceTexture timestamp to an offset from the first frame, e.g. base
     * 1,000,000,000 and timestamp 1,033,000,000 give 33,000,000. The same offset goes to the video
     * presentation time and to the audio encoder, so both tracks share one zero.
     */
    private void encodeFrame(int texId, long timestamp, float[] transformMatrix) {
        // A zero timestamp is skipped entirely, so it can neither become the base nor produce a
        // frame.
        if (timestamp == 0) {
            return;
        }

        if (baseTimestamp < 0) {
            baseTimestamp = timestamp;
        }

        long offset = timestamp - baseTimestamp;

        videoEncoder.drawFrame(transformMatrix, texId, offset);
        audioEncoder.setTimeOffset(offset);
    }

    private void setTrackActive(TrackType type, boolean active) {
        switch (type) {
            case VIDEO:
                videoTrackAdded.set(active);
                break;

            case AUDIO:
                audioTrackAdded.set(active);
                break;
        }
    }

    /**
     * Releasing the video encoder ends the video track. The outcome comes later from the audio
     * encoder's onReady, which deletes the temp file and then either calls onStop or checks the
     * output. A missing file is an error, an empty file is deleted and reported as an error, and
     * otherwise the saved path is reported.
     */
    private void finishEncoding(final boolean success) {
        baseTimestamp = -1;

        videoEncoder.release();
        audioEncoder.setListener(new AbsAudioEncoder.AudioEncoderListener() {
            @Override
            public void onReady() {
                FileUtils.deleteFile(getTempFilePath());

                if (listener != null) {
                    if (success) {
                        listener.onStop();
                    } else {
                        if (!outputFile.exists()) {
                            listener.onError(new IllegalStateException("Output file not exist!"));
                        } else if (outputFile.length() == 0) {
                            FileUtils.deleteFileIfExists(outputFile);
                            listener.onError(new IllegalStateException("Output file length is zero!"));
                        } else {
                            listener.onFileSaved(outputFile.getAbsolutePath());
                        }
                    }
                }
            }
        });
        // Unregisters the audio encoder from the sticker player under the class-name key used in
        // setupEncoders.
        SnowMusicStickerPlayer.getInstance().removeCallback(MovieEncoder4MediaCodec.class.getSimpleName());
    }

    /**
     * Tears down like finishEncoding but reports the audio exception at once. The audio listener
     * is cleared, so no onReady result follows.
     */
    private AbsAudioEncoder.AudioEncoderErrorListener audioErrorListener = new AbsAudioEncoder.AudioEncoderErrorListener() {
        @Override
        public void onError(Exception e) {
            baseTimestamp = -1;

            videoEncoder.release();
            audioEncoder.setListener(null);
            FileUtils.deleteFile(getTempFilePath());
            SnowMusicStickerPlayer.getInstance().removeCallback(MovieEncoder4MediaCodec.class.getSimpleName());

            if (listener != null) {
                listener.onError(e);
            }
        }
    };

    private void setupEncoders(EncoderConfig config) {
        encodingFinished.set(false);

        videoEncoder = new VideoEncoder4MediaCodec(
                config.width, config.height,
                config.eglContext, config.drawer,
                outputFile.getAbsolutePath(),
                audioEnabled);

        // The audio format type is TINY when audio is enabled and CAMERA otherwise; forceSoftware
        // selects the constructor that also takes the flag.
        if (config.forceSoftware) {
            audioEncoder = new AudioMixEncoder4MediaCodec(
                    audioEnabled ? MediaCodecUtil.AUDIO_FORMAT_TYPE.TINY : MediaCodecUtil.AUDIO_FORMAT_TYPE.CAMERA, null, config.forceSoftware);
        } else {
            audioEncoder = new AudioMixEncoder4MediaCodec(
                    audioEnabled ? MediaCodecUtil.AUDIO_FORMAT_TYPE.TINY : MediaCodecUtil.AUDIO_FORMAT_TYPE.CAMERA);
        }
        audioEncoder.setInputPath(config.tag);

        // The cast requires the audio encoder to implement AudioPlayerCallback; otherwise it
        // throws ClassCastException.
        SnowMusicStickerPlayer.getInstance().addCallback(MovieEncoder4MediaCodec.class.getSimpleName(), (AudioPlayer.AudioPlayerCallback) audioEncoder);
        audioEncoder.setErrorListener(audioErrorListener);

        // Both encoders get the same callback, which is how the muxer learns that both tracks
        // exist.
        videoEncoder.setMuxerCallback(muxerCallback);
        audioEncoder.setMuxerCallback(muxerCallback);

        // If video preparation fails, the sticker callback is removed and video is released. The
        // audio encoder is never started and onStart is not called.
        try {
            videoEncoder.prepare();
        } catch (Exception e) {
            SnowMusicStickerPlayer.getInstance().removeCallback(MovieEncoder4MediaCodec.class.getSimpleName());
            videoEncoder.release();
            if (listener != null) {
                listener.onError(e);
            }
            return;
        }

        audioEncoder.start();

        // Reset after audio starts so the first drawn frame sets the time base.
        baseTimestamp = -1;

        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Requires a non-empty file and free internal storage of at least twice its size, so a 50 MB
     * file needs 100 MB. It then renames the output to the temp path and runs an ffmpeg stream
     * copy back to the original path as MP4.
     */
    private void remuxWithFaststart() throws IOException {
        if (DeviceInfoUtils.getAvailableInternalStorage() < 2 * outputFile.length() || outputFile.length() == 0) {
            throw new IOException("write failed: ENOSPC (No space left on device)");
        }

        if (!outputFile.exists()) {
            throw new IllegalStateException("encoded file not exist");
        }

        String temp = getTempFilePath();
        outputFile.renameTo(new File(temp));

        FFmpegRunnerNative.run(new String[]{"", "-i", temp, "-c", "copy", "-y", "-strict", "experimental",
                "-f", "mp4", outputFile.getAbsolutePath()});
    }

    /**
     * Null when no output file is set; otherwise the output path with .temp appended.
     */
    private String getTempFilePath() {
        return outputFile == null ? null : (outputFile.getAbsolutePath() + ".temp");
    }

    @Override
    public void startEncoding() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    finishEncoding(false);
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Reads the transform matrix into the shared transformMatrix field and the frame timestamp
     * inside the posted task. Any exception from reading or encoding goes to listener.onError.
     */
    @Override
    public void drawFrame(final int texId, final SurfaceTexture surfaceTexture) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    surfaceTexture.getTransformMatrix(transformMatrix);
                    long timestamp = surfaceTexture.getTimestamp();

                    encodeFrame(texId, timestamp, transformMatrix);
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        });
    }

    /**
     * The base configuration is applied on the caller's thread. Encoder setup is deferred to the
     * posted task, which catches no exceptions.
     */
    @Override
    public void setConfig(final EncoderConfig config) {
        super.setConfig(config);

        post(new Runnable() {
            @Override
            public void run() {
                setupEncoders(config);
            }
        });
    }

    /**
     * Queues a successful finish; any exception from it is reported through listener.onError.
     */
    @Override
    public void stopEncoding() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    finishEncoding(true);
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        });
    }

    @Override
    public String getEncoderName() {
        return getClass().getSimpleName();
    }
}
