// Stand-in for the RTMP client's FLV muxer (not part of this build): it passes each encoded
// sample on as one frame, in order, without packing it into an FLV tag.
package com.snowcorp.rtmp.muxer;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Takes encoded audio and video samples and hands them, in the order written, to the output
 * callback on its own thread between start and stop. The frame's data is the sample's bytes,
 * its timestamp the presentation time in milliseconds.
 */
public class SrsFlvMuxer {
    private static final int VIDEO_TRACK = 0;
    private static final int AUDIO_TRACK = 1;

    public interface OnDataOutputCallback {
        void onVideoFrame(SrsFlvMuxer muxer, SrsFlvFrame frame);

        void onAudioFrame(SrsFlvMuxer muxer, SrsFlvFrame frame);

        void onMuxerMessage(SrsFlvMuxer muxer, String message);
    }

    public static class SrsFlvFrameBytes {
        private final byte[] data;

        SrsFlvFrameBytes(byte[] data) {
            this.data = data;
        }

        public byte[] data() {
            return data;
        }

        public int size() {
            return data.length;
        }
    }

    public static class SrsFlvFrame {
        public final SrsFlvFrameBytes tag;
        public final int timestamp;
        private final boolean video;
        private final boolean keyFrame;

        SrsFlvFrame(SrsFlvFrameBytes tag, int timestamp, boolean video, boolean keyFrame) {
            this.tag = tag;
            this.timestamp = timestamp;
            this.video = video;
            this.keyFrame = keyFrame;
        }

        public boolean isKeyFrame() {
            return keyFrame;
        }
    }

    private static final SrsFlvFrame END = new SrsFlvFrame(null, 0, false, false);

    private final OnDataOutputCallback callback;
    private final LinkedBlockingQueue<SrsFlvFrame> frames = new LinkedBlockingQueue<>();
    private Thread worker;

    public SrsFlvMuxer(OnDataOutputCallback callback) {
        this.callback = callback;
    }

    /** The track index to write the format's samples under; IllegalStateException for a format that is neither video nor audio. */
    public int addTrack(MediaFormat format) {
        String mime = format == null ? null : format.getString(MediaFormat.KEY_MIME);
        if (mime != null && mime.startsWith("video/")) {
            return VIDEO_TRACK;
        }
        if (mime != null && mime.startsWith("audio/")) {
            return AUDIO_TRACK;
        }
        throw new IllegalStateException("not an audio or video format: " + mime);
    }

    public synchronized void start() {
        if (worker != null) {
            return;
        }
        worker = new Thread(() -> {
            callback.onMuxerMessage(this, "muxer started");
            try {
                for (SrsFlvFrame frame = frames.take(); frame != END; frame = frames.take()) {
                    if (frame.video) {
                        callback.onVideoFrame(this, frame);
                    } else {
                        callback.onAudioFrame(this, frame);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            callback.onMuxerMessage(this, "muxer stopped");
        }, "SrsFlvMuxer");
        worker.start();
    }

    public void writeSampleData(int trackIndex, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        if (trackIndex != VIDEO_TRACK && trackIndex != AUDIO_TRACK) {
            return;
        }
        byte[] data = new byte[bufferInfo.size];
        ByteBuffer sample = byteBuffer.duplicate();
        sample.position(bufferInfo.offset);
        sample.get(data);
        boolean keyFrame = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
        frames.add(new SrsFlvFrame(new SrsFlvFrameBytes(data), (int) (bufferInfo.presentationTimeUs / 1000),
                trackIndex == VIDEO_TRACK, keyFrame));
    }

    /** Frames written and not yet handed on. */
    public int getPendingFrameCount() {
        return frames.size();
    }

    public int getVideoFrameCacheNumber() {
        return frames.size();
    }

    /** Hands on what is queued, then stops the worker. */
    public synchronized void stop() {
        if (worker != null) {
            frames.add(END);
            worker = null;
        }
    }
}
