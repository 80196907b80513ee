/*
 * Wraps an Android AAC MediaCodec encoder for PCM audio. Subclasses post EncoderTask runnables to
 * a dedicated handler thread. Each frame task calls offerAudioFrame, which drains ready output to
 * the muxer callback and then queues the bytes as codec input. A finalize task calls release,
 * which sends end of stream if none was sent, drains the rest, stops the codec and reports the
 * track ended. The finalizing, eosQueued and stopRequested flags are shared by both paths, and
 * initEncoder must run before any task is posted.
 */
package com.peldatia.nb.common.encoder.mediacodec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.peldatia.nb.common.encoder.AbsAudioEncoder;
import com.peldatia.nb.common.encoder.MediaCodecUtil;
import com.peldatia.nb.common.util.SnowHandlerThread;
import com.peldatia.nb.common.util.logger.NLog;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class AbsAudioEncoder4MediaCodec extends AbsAudioEncoder {
    private static final String TAG = AbsAudioEncoder4MediaCodec.class.getName();


    protected MediaCodec mediaCodec;
    protected MediaCodec.BufferInfo bufferInfo;
    protected MediaFormat mediaFormat;
    protected MuxerCallback muxerCallback;

    private TrackIndex trackIndex = new TrackIndex();

    /**
     * finalizing means the next queued input carries the end-of-stream flag, eosQueued records
     * that this flag was sent, and stopRequested (set by release) lets the frame path quit the
     * encoder thread.
     */
    protected boolean finalizing = false;
    protected boolean eosQueued = false;
    protected boolean stopRequested = false;
    protected SnowHandlerThread encoderThread;

    /**
     * Static, so it is shared by all instances; it must be set before initEncoder or
     * AudioMicEncoder4MediaCodec.probeEncoder reads it.
     */
    protected static MediaCodecUtil.AUDIO_FORMAT_TYPE audioFormat;

    public void setMuxerCallback(MuxerCallback muxerCallback) {
        this.muxerCallback = muxerCallback;
    }

    /**
     * Runnable posted to encoderThread that carries either one PCM frame or a finalize request;
     * run only acts when ready is set.
     */
    protected class EncoderTask implements Runnable {

        private AbsAudioEncoder4MediaCodec encoder;
        private byte[] frameData;
        long timestampUs;
        private EncoderTaskType type;
        boolean ready = false;

        public EncoderTask(AbsAudioEncoder4MediaCodec encoder, byte[] samples, long timestamp) {
            setEncoder(encoder);
            setFrame(samples, timestamp);
        }

        /**
         * Only FINALIZE_ENCODER becomes ready here; an ENCODE_FRAME task built this way has no
         * frame, so run just logs an error.
         */
        public EncoderTask(AbsAudioEncoder4MediaCodec encoder, EncoderTaskType type) {
            setEncoder(encoder);
            this.type = type;

            switch (type) {
                case FINALIZE_ENCODER:
                    setReady();
                    break;
            }
        }

        private void setReady() {
            ready = true;
        }

        private void setEncoder(AbsAudioEncoder4MediaCodec encoder) {
            this.encoder = encoder;
        }

        private void setFrame(byte[] frameData, long timestamp) {
            this.frameData = frameData;
            this.timestampUs = timestamp;
            ready = true;
            this.type = EncoderTaskType.ENCODE_FRAME;
        }

        private void encodeFrame() {
            try {
                if (encoder != null && frameData != null) {
                    encoder.offerAudioFrame(frameData, timestampUs);
                    // offerAudioFrame has already returned this array to the pool, so the
                    // reference is dropped to keep it from being submitted again.
                    frameData = null;
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (errorListener != null)
                    errorListener.onError(e);
            }
        }

        private void finalizeEncoder() {
            try {
                encoder.release();
            } catch (Exception e) {
                if (errorListener != null)
                    errorListener.onError(e);
            } finally {
                // The thread is quit whether or not release succeeds.
                encoderThread.quit();
            }
        }

        @Override
        public void run() {
            if (ready) {
                switch (type) {
                    case FINALIZE_ENCODER:
                        finalizeEncoder();
                        break;
                    case ENCODE_FRAME:
                        encodeFrame();
                        break;
                }
                // Clearing ready makes a second run of the same task log an error rather than
                // encode or release twice.
                ready = false;
            } else {
                NLog.error(TAG, "run() called but EncoderTask not initialized");
            }
        }
    }

    enum EncoderTaskType {
        ENCODE_FRAME, FINALIZE_ENCODER
    }

    public AbsAudioEncoder4MediaCodec() {
        super();
    }


    /**
     * Runs on the encoder thread. The timestamp is divided by 1000 before it is queued as the
     * codec's presentation time in microseconds.
     */
    protected void offerAudioFrame(byte[] data, long timestampNs) {
        // && binds tighter than ||, so a null frame or a stream already stopped ends here. When
        // finalizing, this also marks EOS as queued and quits the thread if release asked for a
        // stop.
        if (eosQueued && stopRequested || data == null) {
            if (finalizing) {
                NLog.debug(TAG, "EOS received in offerAudioEncoder");
                eosQueued = true;
                if (stopRequested) {
                    NLog.debug(TAG, "Stopping Encoding Service");
                    encoderThread.quit();
                }
            }
            return;
        }

        // Pending output is drained first without waiting for end of stream, so output buffers are
        // emptied before more input goes in.
        MediaCodecHelper.drainEncoder(mediaCodec, bufferInfo, muxerCallback, TrackType.AUDIO, trackIndex, false);

        try {
            ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
            // Waits up to 100 microseconds for an input slot; if none is free, the frame is
            // dropped and not retried.
            int inputBufferIndex = mediaCodec.dequeueInputBuffer(100);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                // An overflow from a frame larger than the buffer is caught below, and that frame
                // is lost.
                inputBuffer.put(data);
                timestampNs /= 1000;

                if (finalizing) {
                    NLog.debug(TAG, "EOS received in offerEncoder : " + timestampNs);
                    mediaCodec.queueInputBuffer(inputBufferIndex, 0, data.length, timestampNs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    eosQueued = true;
                    if (stopRequested) {
                        NLog.debug(TAG, "Stopping Encoding Service");
                        encoderThread.quit();
                    }
                } else
                    mediaCodec.queueInputBuffer(inputBufferIndex, 0, data.length, timestampNs, 0);
            }
        } catch (final Throwable t) {
            NLog.error(TAG, "_offerAudioEncoder exception", t);
            t.printStackTrace();
        }

        // The frame is recycled on every path past the early return, including when no slot was
        // free or queuing threw.
        bufferPool.recycle(data);
    }


    @Override
    public void prepare() {
    }

    /**
     * If the muxer never started, callbacks are removed and every waiter on the shared lock is
     * woken, including drainEncoder blocked waiting for the muxer to start.
     */
    @Override
    public void finish() {
        if (muxerCallback != null && !muxerCallback.isStarted()) {
            encoderThread.removeCallbacks(null);

            synchronized (MovieEncoder4MediaCodec.lock) {
                MovieEncoder4MediaCodec.lock.notifyAll();
            }
        }
    }

    /**
     * The encoder thread and codec are created here. An IOException is only printed, which leaves
     * mediaCodec unset.
     */
    protected void initEncoder() {
        this.encoderThread = new SnowHandlerThread("Audio-Encoder");
        bufferInfo = new MediaCodec.BufferInfo();
        mediaFormat = MediaCodecUtil.createAudioFormat(audioFormat);
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, getChannelCount());
        try {
            mediaCodec = MediaCodec.createEncoderByType("audio/mp4a-latm");
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting both flags first sends later frames down the early-return path. If EOS is still
     * unsent and the muxer runs, output is drained until an input slot frees, then an empty EOS
     * buffer is queued and drained in full.
     */
    protected void release() {
        stopRequested = true;
        finalizing = true;
        if (!eosQueued && muxerCallback.isStarted()) {
            int inputBufferIndex;
            while ((inputBufferIndex = mediaCodec.dequeueInputBuffer(100)) < 0) {
                MediaCodecHelper.drainEncoder(mediaCodec, bufferInfo, muxerCallback, TrackType.AUDIO, trackIndex, false);
            }
            mediaCodec.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            eosQueued = true;
            MediaCodecHelper.drainEncoder(mediaCodec, bufferInfo, muxerCallback, TrackType.AUDIO, trackIndex, true);
        }
        mediaCodec.stop();
        mediaCodec.release();
        mediaCodec = null;
        // The track is reported as ended even when the EOS drain was skipped.
        muxerCallback.onTrackEnded(TrackType.AUDIO);

        if (listener != null) {
            listener.onReady();
        }
    }

    protected abstract int getChannelCount();
}
