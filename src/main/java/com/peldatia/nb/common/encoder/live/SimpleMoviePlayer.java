/*
 * Plays a list of video files back to back onto a Surface while producing a raw audio stream for a
 * listener. playAll walks the files, and play opens each one with playFile. playFile selects the
 * video track and, if present, the audio track on one extractor, then hands control to
 * feedSamples. feedSamples reads the interleaved samples, shifts their timestamps by timeOffset so
 * each file continues after the previous one, feeds the matching decoder and pulls output at once.
 * Decoded audio, or generated silence for files without audio, goes to the RawActionListener,
 * while rendered frames are reported through FrameCallback; pause and resume coordinate with the
 * decoding thread through pauseLock, and PlayTask runs the whole sequence on its own thread.
 */
package com.peldatia.nb.common.encoder.live;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.peldatia.nb.common.util.logger.NLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

@TargetApi(18)
public class SimpleMoviePlayer {

    private static final String TAG = SimpleMoviePlayer.class.getSimpleName();

    /**
     * A negative timeout makes dequeueInputBuffer in queueInput block until an input buffer is
     * free.
     */
    private static int dequeueTimeout = -1;
    /**
     * Equals MediaCodec.INFO_TRY_AGAIN_LATER, so dequeue results can be compared against it
     * directly.
     */
    private static int tryAgainLater = -1;  // no output available, try again later
    /**
     * readSampleData returns -1 when no samples are left; queueInput also treats this size as the
     * request to queue an end-of-stream buffer.
     */
    private static int endOfStream = -1;    // end of stream reached on the input side

    /**
     * Wait of 10 ms used by renderVideoFrame when polling the video decoder for output.
     */
    private final int timeoutUs = 10000;

    /**
     * Events arrive on the thread running playAll; onFileStart comes before each file and onLooped
     * after a seek back to the start.
     */
    public interface FrameCallback {
        /** Called immediately before the frame is rendered. */
        void onFramePresented(long updatedPts);

        void onFileStart(EncodeFileInfo fileInfo);

        void onLooped();

        void onFrameRendered();

    }

    ;

    Context context;
    FrameCallback frameCallback;
    private List<EncodeFileInfo> files;
    MediaExtractor extractor;
    MediaCodec videoDecoder;
    MediaCodec audioDecoder;
    private Surface surface;
    private boolean looping;

    /**
     * Output buffer array of the audio decoder, filled by openAudioDecoder and refreshed by
     * drainOutput when the decoder reports that its buffers changed.
     */
    private ByteBuffer[] outputBuffers;
    private int width;
    private int height;

    /**
     * -1 means no sample has been timed yet; computePts stores the clock at the first sample, and
     * renderVideoFrame logs the lag from it once and then sets it to 0.
     */
    AtomicLong startNanoTime = new AtomicLong(-1);
    AtomicLong timeOffset = new AtomicLong(0);                      // 이전 파일의 전체 길이
    /**
     * End of the audio already covered by writeSilence, in microseconds on the combined timeline.
     */
    AtomicLong lastAudioPts = new AtomicLong(0);
    /**
     * Latest timestamp from computePts; syncTimeOffset uses it so the next file starts strictly
     * after it.
     */
    AtomicLong currentPts = new AtomicLong(0);
    private boolean ptsReported;
    private RawActionListener rawListener;
    private long ticksPerSecond = 1000000L; // microseconds
    boolean formatSent;                     // 첫번째 format 전송 여부
    private int audioTrackIndex = -1;
    private int videoTrackIndex = -1;
    /**
     * Holds the paused flag and is also the monitor that renderVideoFrame waits on and resume
     * notifies.
     */
    private final AtomicBoolean pauseLock = new AtomicBoolean(false);
    /**
     * When true, renderVideoFrame pauses itself after every frame, so playback advances one frame
     * per resume or per 500 ms wait.
     */
    private boolean pausable = false;

    private MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
    /**
     * Reused by drainOutput; feedSamples resets it and then polls its flags for the audio end of
     * stream.
     */
    private MediaCodec.BufferInfo outputBufferInfo = new MediaCodec.BufferInfo();


    /**
     * Opens only the first file to read the video size, then releases that extractor; an empty
     * list leaves width and height at 0. A missing video track throws, and an IOException from
     * setDataSource is rethrown unchecked.
     */
    public SimpleMoviePlayer(Context context, List<EncodeFileInfo> files, Surface surface, FrameCallback frameCallback) throws IOException {
        this.files = files;

        this.context = context;
        this.surface = surface;
        this.frameCallback = frameCallback;

        if (files.size() == 0) {
            return;
        }

        String sourcePath = files.get(0).getFilePath();
        MediaExtractor extractor = null;

        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(sourcePath);

            int trackIndex = selectTrack(TrackType.VIDEO, extractor);
            if (trackIndex < 0) {
                throw new RuntimeException("No video track found in " + sourcePath);
            }
            MediaFormat format = extractor.getTrackFormat(trackIndex);

            width = format.getInteger(MediaFormat.KEY_WIDTH);
            height = format.getInteger(MediaFormat.KEY_HEIGHT);
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception object is thrown as is;
        // the RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }

    /**
     * Waits for a free input buffer, then queues either an end-of-stream flag when size is
     * endOfStream, or the first size bytes of buffer's backing array with pts. Returns the buffer
     * index, or tryAgainLater when none was given; inputBuffers is read only for data, so the
     * end-of-stream call can pass null.
     */
    private int queueInput(MediaCodec codec, ByteBuffer buffer, int size, long pts, ByteBuffer[] inputBuffers) {
        int inputBufIndex = codec.dequeueInputBuffer(dequeueTimeout);

        if (inputBufIndex == tryAgainLater) {
            return tryAgainLater;
        }

        if (size == endOfStream) {
            codec.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        } else {
            ByteBuffer inputBuf = inputBuffers[inputBufIndex];
            inputBuf.position(0);
            inputBuf.put(buffer.array(), 0, size);
            codec.queueInputBuffer(inputBufIndex, 0, size, pts, 0);
        }

        return inputBufIndex;
    }

    /**
     * Selects the first track whose MIME type starts with the type's prefix and returns its index,
     * or -1 if none matches; unreadable track formats are skipped. Selection stays on the
     * extractor, so selecting video and audio makes readSampleData return both interleaved.
     */
    private static int selectTrack(TrackType type, MediaExtractor extractor) {
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = null;
            try {
                format = extractor.getTrackFormat(i);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                continue;
            }
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith(type.getMimePrefix())) {
                extractor.selectTrack(i);
                return i;
            }
        }

        return -1;
    }

    /**
     * Moves a file-local sample time onto the combined timeline: if the previous file ended at
     * 10,000,000 µs, a sample at 40,000 µs becomes 10,040,000 µs, which is also stored in
     * currentPts.
     */
    private long computePts(long sampleTime) {
        long pos = sampleTime;

        if (startNanoTime.get() < 0) {
            startNanoTime.set(System.nanoTime());
        }

        pos += timeOffset.get();
        currentPts.set(pos);
        return pos;
    }

    /**
     * Fills in bit rate, frame rate and key-frame interval only where the track format lacks them,
     * keeping any values the file already carries.
     */
    private MediaFormat applyDefaultFormat(MediaFormat format) {
        if (!format.containsKey(MediaFormat.KEY_BIT_RATE)) {
            format.setInteger(MediaFormat.KEY_BIT_RATE, 1440000);
        }
        if (!format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 24);
        }
        if (!format.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL)) {
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
        }

        return format;
    }

    /**
     * Needs extractor to point at the current file; the decoder renders its frames straight onto
     * surface.
     */
    private void openVideoDecoder(int track) throws IOException {
        MediaFormat format = extractor.getTrackFormat(track);
        format = applyDefaultFormat(format);
        String mime = format.getString(MediaFormat.KEY_MIME);

        videoDecoder = MediaCodec.createDecoderByType(mime);
        videoDecoder.configure(format, surface, null, 0);

        videoDecoder.start();
    }

    /**
     * Makes one attempt, waiting up to 10 ms, to take decoded audio: the data is copied into a new
     * array, handed to the listener and the buffer released without rendering. Buffer-change and
     * format-change results update outputBuffers or forward the format, with firstOne true only
     * for the first format this player sends.
     */
    private void drainOutput(MediaCodec codec) {
        int timeoutUs = 10000;
        int decoderIndex = codec.dequeueOutputBuffer(outputBufferInfo, timeoutUs);
        if (decoderIndex >= 0) {
            ByteBuffer outBuf = outputBuffers[decoderIndex];
            byte[] outData = new byte[outputBufferInfo.size];

            outBuf.get(outData);
            outBuf.clear();

            if (outData.length > 0 && rawListener != null) {
                rawListener.onSampleData(outData, outputBufferInfo.offset, outputBufferInfo.size, outputBufferInfo.presentationTimeUs, outputBufferInfo.flags);
            }

            codec.releaseOutputBuffer(decoderIndex, false);
        } else if (decoderIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            outputBuffers = codec.getOutputBuffers();
        } else if (decoderIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat newFormat = codec.getOutputFormat();
            NLog.debug(TAG, "Output format has changed to " + newFormat);

            if (rawListener != null) {
                rawListener.onFormatChanged(codec.getOutputFormat(), formatSent ? false : true);
                formatSent = true;
            }
        }
    }

    /**
     * Makes one attempt to take a decoded frame and render it, returning true only when the end of
     * stream is reached while not looping. Info results are only logged; any other negative result
     * throws.
     */
    private boolean renderVideoFrame(AtomicLong startTimeNs) {
        boolean sawOutputEOS = false;

        int decoderIndex = videoDecoder.dequeueOutputBuffer(videoBufferInfo, timeoutUs);
        if (decoderIndex == tryAgainLater) {
            NLog.debug(TAG, "no output from decoder available");
        } else if (decoderIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            NLog.debug(TAG, "decoder output buffers changed");
        } else if (decoderIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat newFormat = videoDecoder.getOutputFormat();
            NLog.debug(TAG, "decoder output format changed: " + newFormat);
        } else if (decoderIndex < 0) {
            throw new RuntimeException("unexpected result from decoder.dequeueOutputBuffer: " + decoderIndex);
        } else {
            // decoderIndex >= 0
            if (startTimeNs.get() != 0) {
                long nanoTime = System.nanoTime();

                NLog.debug(TAG, "startup lag " + ((nanoTime - startTimeNs.get()) / 1000000.0) + " ms");

                // Setting 0 limits the lag log to once; computePts resets the value only while it
                // is negative, so it stays 0 afterwards.
                startTimeNs.set(0);
            }

            NLog.debug(TAG, "surface decoder given buffer " + decoderIndex + " (size=" + videoBufferInfo.size + ")");

            boolean doLoop = false;
            // With looping set, the end-of-stream frame is still released and the loop handling
            // below seeks back instead of reporting the end.
            if ((videoBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                NLog.debug(TAG, "output EOS");
                if (looping) {
                    doLoop = true;
                } else {
                    sawOutputEOS = true;
                }
            }

            // An empty buffer, as the end-of-stream one can be, is released without rendering.
            boolean doRender = (videoBufferInfo.size != 0);

            // While paused, the decoding thread waits on pauseLock for at most 500 ms; resume
            // wakes it earlier, and after the timeout the frame is rendered even if still paused.
            synchronized (pauseLock) {
                //pause has been called
                if (pausable && pauseLock.get()) {
                    try {
                        pauseLock.wait(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The callback comes before releaseOutputBuffer, so it runs before the frame reaches
            // the surface.
            if (doRender && frameCallback != null && ptsReported == false) {
                ptsReported = false;
                frameCallback.onFramePresented(videoBufferInfo.presentationTimeUs);
            }

            videoDecoder.releaseOutputBuffer(decoderIndex, doRender);

            if (doRender && frameCallback != null) {
                frameCallback.onFrameRendered();
            }

            if (doLoop) {
                // Seeking the shared extractor makes feedSamples read the file again from the
                // start, and flush drops frames still held by the decoder.
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                videoDecoder.flush();


                frameCallback.onLooped();
            }
            // Re-arms the pause after every frame, giving frame-by-frame stepping.
            if (pausable)
                pause();
        }

        return sawOutputEOS;
    }

    /**
     * Output goes to byte buffers rather than a surface; their array is cached in outputBuffers
     * for drainOutput.
     */
    private void openAudioDecoder(int track) throws IOException {
        MediaFormat format = extractor.getTrackFormat(track);
        String mime = format.getString(MediaFormat.KEY_MIME);
        audioDecoder = MediaCodec.createDecoderByType(mime);
        audioDecoder.configure(format, null, null, 0);

        audioDecoder.start();
        outputBuffers = audioDecoder.getOutputBuffers();
    }

    /**
     * Silence owed but not yet sent, in bytes; any remainder under one chunk carries over to the
     * next call.
     */
    int pendingSilenceBytes = 0;
    private int chunkSize = 2048;
    private long chunkDurationUs = 23212L;

    /**
     * Generates zero bytes at two bytes per sample and 44,100 Hz for files without audio, so the
     * raw stream keeps pace with video. The gap since lastAudioPts becomes µs × 44100 × 2 /
     * 1,000,000 bytes; while more than 2048 are owed, a 2048-byte chunk is sent, the first stamped
     * at the current pts. A 40,000 µs gap gives 3528 bytes: one chunk is sent, 1480 wait. A
     * backward gap lowers the debt.
     */
    private void writeSilence(long pts) {
        long audioStartPts = pts;
        long audioEndPts = lastAudioPts.get();

        long silenceLengthUs = audioStartPts - audioEndPts;
        lastAudioPts.set(audioStartPts);

        if (silenceLengthUs != 0) {
            int silenceBytes = Math.round(((silenceLengthUs * 44100 * 2) / ticksPerSecond));

            pendingSilenceBytes += silenceBytes;

            long offsetPts = audioStartPts;

            while (pendingSilenceBytes > chunkSize) {
                byte[] silence = new byte[chunkSize];
                rawListener.onSampleData(silence, 0, silence.length, offsetPts, 0);
                offsetPts += chunkDurationUs;
                pendingSilenceBytes -= chunkSize;
            }
        }
    }

    /**
     * A video track is required, while a missing audio track is only logged and the file then
     * plays with generated silence.
     */
    private void playFile(EncodeFileInfo fileInfo) throws IOException {
        String sourcePath = fileInfo.getFilePath();

        extractor = new MediaExtractor();
        extractor.setDataSource(sourcePath);
        videoTrackIndex = selectTrack(TrackType.VIDEO, extractor);

        if (videoTrackIndex < 0) {
            throw new RuntimeException("No video track found in " + sourcePath);
        }
        openVideoDecoder(videoTrackIndex);

        audioTrackIndex = selectTrack(TrackType.AUDIO, extractor);
        if (audioTrackIndex < 0) {
            Log.e(TAG, "# MoviePlayer.play # No audio track found in " + sourcePath);
        } else {
            openAudioDecoder(audioTrackIndex);
        }

        feedSamples();
    }

    /**
     * Format announced to the listener for generated silence: raw audio at 44,100 Hz with one
     * channel, matching the byte count in writeSilence.
     */
    private MediaFormat createPcmFormat() {
        MediaFormat result = new MediaFormat();
        result.setString(MediaFormat.KEY_MIME, "audio/raw");
        result.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
        result.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        result.setInteger("what", 1869968451);
        return result;
    }

    /**
     * Moves timeOffset to the later of one microsecond past the last pts and the old offset plus
     * each track's declared duration. Example: offset 0, video 5,000,000 µs, audio 5,020,000 µs,
     * last pts 4,960,000 gives 5,020,000. It reads track formats, so it must run before the
     * extractor is released.
     */
    private void syncTimeOffset() {
        long end = currentPts.get() + 1;
        for (int track : new int[]{videoTrackIndex, audioTrackIndex}) {
            if (track >= 0 && extractor.getTrackFormat(track).containsKey(MediaFormat.KEY_DURATION)) {
                end = Math.max(end, timeOffset.get() + extractor.getTrackFormat(track).getLong(MediaFormat.KEY_DURATION));
            }
        }
        timeOffset.set(end);
    }

    private void feedSamples() {
        ByteBuffer videoBuffers[] = videoDecoder.getInputBuffers();
        ByteBuffer audioBuffers[] = null;

        if (audioDecoder != null) {
            audioBuffers = audioDecoder.getInputBuffers();
        }

        // Without an audio track the listener still needs a format before the silence data, so the
        // PCM format is sent here.
        if (audioTrackIndex < 0 && rawListener != null) {
            rawListener.onFormatChanged(createPcmFormat(), formatSent ? false : true);
            formatSent = true;
        }

        // Each sample is read into this 512 KiB heap buffer; queueInput copies from its backing
        // array.
        ByteBuffer buffer = ByteBuffer.allocate(512 * 1024);
        int frameSize = 0;

        while (true) {
            frameSize = extractor.readSampleData(buffer, 0);
            if (frameSize == endOfStream) {
                break;
            }
            int trackIndex = extractor.getSampleTrackIndex();
            long pts = extractor.getSampleTime();
            pts = computePts(pts);

            if (trackIndex == videoTrackIndex) {
                queueInput(videoDecoder, buffer, frameSize, pts, videoBuffers);
                // One output attempt per queued sample keeps rendering in step with reading; the
                // end-of-stream result is acted on only in the final drain below.
                renderVideoFrame(startNanoTime);

                if (audioTrackIndex < 0) {
                    // Silence is driven by video timestamps, filling up to each frame's pts.
                    writeSilence(pts);
                }

            } else if (trackIndex == audioTrackIndex) {
                int index = -1;
                index = queueInput(audioDecoder, buffer, frameSize, pts, audioBuffers);

                if (index != tryAgainLater) {
                    drainOutput(audioDecoder);
                }
            }
            // Resetting the position lets the next readSampleData write from the start of the
            // buffer.
            buffer.position(0);
            extractor.advance();
        }

        // End of stream is queued to the video decoder, and output is then drained until the
        // decoder reports it; the audio decoder is then finished the same way.
        queueInput(videoDecoder, buffer, endOfStream, 0, null);
        boolean done = false;

        while (!done) {
            done = renderVideoFrame(startNanoTime);
        }

        if (audioDecoder != null) {
            queueInput(audioDecoder, buffer, endOfStream, 0, audioBuffers);
            // Clearing the flags first keeps an end-of-stream flag left from a previous file from
            // ending this loop at once.
            outputBufferInfo.set(0, 0, 0, 0);
            while ((outputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                drainOutput(audioDecoder);
            }
        }


        // Runs while extractor is still open, since play releases it only after playFile returns.
        syncTimeOffset();
    }

    /**
     * Read by playAll between files; a file already playing runs to its end.
     */
    private volatile boolean stopRequested;

    public void stop() {
        stopRequested = true;
    }

    /**
     * Exceptions from playback go to the raw listener's onError, and the finally block always
     * releases both decoders and the extractor. It also nulls them, so the next file starts with
     * fresh ones.
     */
    public void play(EncodeFileInfo fileInfo) {
        try {
            playFile(fileInfo);
            extractor.release();
            extractor = null;
        } catch (Exception e) {
            if (rawListener != null) {
                rawListener.onError(e);
            }
        } finally {
            if (videoDecoder != null) {
                videoDecoder.stop();
                videoDecoder.release();
                videoDecoder = null;
            }
            if (audioDecoder != null) {
                audioDecoder.stop();
                audioDecoder.release();
                audioDecoder = null;
            }
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
        }
    }

    public void setRawListener(RawActionListener rawListener) {
        this.rawListener = rawListener;
    }

    public void setLooping(boolean infinitely) {
        this.looping = infinitely;
    }

    /**
     * Plays the files in order on the calling thread, stopping before the next file once stop was
     * called; onEnd is sent whether the list finished or was stopped, and an error in one file
     * goes to onError without skipping later files.
     */
    public void playAll() {
        for (EncodeFileInfo fileInfo : files) {
            if (stopRequested) {
                break;
            }
            frameCallback.onFileStart(fileInfo);
            play(fileInfo);
        }

        if (rawListener != null) {
            rawListener.onEnd();
        }
    }

    public void setPausable(boolean pausable) {
        this.pausable = pausable;
    }

    /**
     * Only sets the flag; the decoding thread blocks at its next frame, and only when pausable is
     * set.
     */
    public void pause() {
        synchronized (pauseLock) {
            pauseLock.set(true);
        }
    }

    /**
     * Clearing under the monitor and notifying wakes a thread already waiting in renderVideoFrame
     * before its 500 ms timeout.
     */
    public void resume() {
        synchronized (pauseLock) {
            pauseLock.set(false);
            pauseLock.notifyAll();
        }
    }

    /**
     * onSampleData carries decoded audio or generated silence stamped on the combined timeline;
     * onFormatChanged's firstOne is true only for the first format the player sends.
     */
    public interface RawActionListener {
        void onSampleData(byte[] buffer, int offset, int length, long pts, int flags);

        void onFormatChanged(MediaFormat format, boolean firstOne);

        void onEnd();

        void onError(Exception e);
    }

    public interface PlayerFeedback {
        void onFinished();
    }

    private enum TrackType {
        VIDEO("video/"), AUDIO("audio/");

        private String mimePrefix;

        private TrackType(String mimePrefix) {
            this.mimePrefix = mimePrefix;
        }

        public String getMimePrefix() {
            return mimePrefix;
        }
    }

    /**
     * Runs playAll on a new thread and reports completion through PlayerFeedback on the thread
     * whose Looper the handler was bound to.
     */
    public static class PlayTask implements Runnable {
        private SimpleMoviePlayer player;
        private PlayerFeedback feedback;
        private boolean looping;
        private Thread thread;
        private LocalHandler handler;

        private final Object lock = new Object();
        private boolean finished = false;

        public PlayTask(SimpleMoviePlayer player, PlayerFeedback feedback) {
            this.player = player;
            this.feedback = feedback;
            // The no-argument Handler binds to the Looper of the thread running this constructor,
            // which is where onFinished will run.
            handler = new LocalHandler();
        }

        public void start() {
            // The player's looping setting is overwritten with this task's looping field each time
            // start runs.
            player.setLooping(looping);
            thread = new Thread(this, "SimpleMoviePlayer");
            thread.start();
        }

        @Override
        public void run() {
            try {
                player.playAll();
            } catch (Exception e) {
                // The finally block runs before this exception leaves the thread, so finished is
                // set and MSG_DONE posted even on failure.
                throw new RuntimeException(e);
            } finally {
                synchronized (lock) {
                    finished = true;
                    lock.notifyAll();
                }
                handler.sendMessage(handler.obtainMessage(MSG_DONE, feedback));
            }
        }

        private static final int MSG_DONE = 0;

        /**
         * Only MSG_DONE is handled; its obj is the PlayerFeedback to notify.
         */
        private static class LocalHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;

                switch (what) {
                    case MSG_DONE:
                        PlayerFeedback fb = (PlayerFeedback) msg.obj;
                        fb.onFinished();
                        break;
                    default:
                        throw new RuntimeException("Unknown msg " + what);
                }
            }
        }
    }
}
