/*
 * Plays a media file by pulling samples from a MediaExtractor into a MediaCodec video decoder that
 * renders onto a Surface and, when there is an audio track, an audio decoder whose PCM goes to an
 * AudioTrack and to an optional raw listener. The constructor opens the file only to read the
 * video size; play() reopens it, configures both decoders, seeks, and hands off to pumpSamples,
 * which feeds and drains sample by sample until end of stream or the stop time and then drains
 * both decoders. drainVideoOutput reports each frame, restarts on looping and blocks while paused.
 * PlayTask runs play() on its own HandlerThread and lets other threads wait for it to finish.
 * Settings such as seekTo, setStopTimeUs, setDecodeAudio and setRotate are read inside play(), so
 * they must be set before it starts.
 */
package com.peldatia.nb.common.encoder.video_filter;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.peldatia.nb.common.encoder.BitrateHelper;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.nhncorp.nelo2.android.NeloLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MoviePlayer {

    /**
     * Both tags hold the class's simple name; TAG is used with NLog and LOG_TAG with android Log
     * calls.
     */
    private static final String TAG = MoviePlayer.class.getSimpleName();
    private static final String LOG_TAG = MoviePlayer.class.getSimpleName();
    private File file;
    private Surface surface;
    /**
     * Passed down from play() through pumpSamples to drainVideoOutput; it must be non-null when
     * looping is on, because onLoopRestart is called on it at each loop start.
     */
    FrameCallback frameCallback;
    /**
     * Read by drainVideoOutput on each end-of-stream buffer: true makes it seek back to 0 and
     * flush instead of reporting completion.
     */
    private boolean looping;
    /**
     * When true, decoded audio is neither played nor written to the AudioTrack, but it is still
     * handed to rawActionListener.
     */
    private boolean silent;
    private RawActionListener rawActionListener;
    /**
     * Filled once by the constructor from the first video track's format and not updated by
     * play().
     */
    private int width, height;

    /**
     * Delegates with audio playback enabled.
     */
    public MoviePlayer(File sourceFile, Surface outputSurface, FrameCallback frameCallback) throws IOException {
        this(sourceFile, outputSurface, frameCallback, false);
    }

    /**
     * Opens a short-lived extractor only to read the video width and height; the finally block
     * releases it whether or not a video track is found. An unreadable source surfaces as the
     * IOException from setDataSource.
     */
    public MoviePlayer(File sourceFile, Surface outputSurface, FrameCallback frameCallback, boolean surpressAudio) throws IOException {
        file = sourceFile;
        surface = outputSurface;
        this.frameCallback = frameCallback;
        silent = surpressAudio;

        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(sourceFile.toString());
            // selectTrack also selects the track on this extractor, which has no lasting effect
            // because the extractor is released below.
            int trackIndex = selectTrack(TrackType.VIDEO, extractor);
            if (trackIndex < 0) {
                throw new RuntimeException("No video track found in " + file);
            }
            MediaFormat mediaFormat = extractor.getTrackFormat(trackIndex);
            width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
    }

    /**
     * Each prefix is matched by selectTrack against the start of a track's KEY_MIME, so
     * "video/avc" matches VIDEO and "audio/mp4a-latm" matches AUDIO.
     */
    private enum TrackType {

        VIDEO("video/"),
        AUDIO("audio/");
        private String mimePrefix;

        private TrackType(String type) {
            mimePrefix = type;
        }

        public String getMimePrefix() {
            return mimePrefix;
        }

    }

    /**
     * Runs the player's play() once on a dedicated HandlerThread, sends any exception to the
     * listener's onError and always ends with onComplete. setLooping must be called before
     * start(), since start() copies the value into the player.
     */
    public static class PlayTask implements Runnable {

        private MoviePlayer player;
        private PlayerListener listener;
        private boolean looping;
        private final Object lock = new Object();
        private boolean finished = false;
        private MoviePlayerHandlerThread handlerThread;

        public PlayTask(MoviePlayer player, PlayerListener listener) {
            this.player = player;
            this.listener = listener;
        }

        /**
         * The thread is started before post(); post() then blocks until the looper is prepared and
         * the handler exists.
         */
        public void start() {
            player.setLooping(looping);
            handlerThread = new MoviePlayerHandlerThread();
            handlerThread.start();
            handlerThread.post(this);
        }

        public void setLooping(boolean looping) {
            this.looping = looping;
        }

        /**
         * Quitting the looper does not interrupt a run() already executing on that thread; it only
         * stops further messages from being handled there.
         */
        public void stop() {
            player.requestStop();

            //finish handlerThread
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
        }

        /**
         * Returns only after run() has reached its finally block; interrupts are swallowed and the
         * loop re-checks finished, so spurious wakeups keep it waiting.
         */
        public void awaitFinished() {
            synchronized (lock) {
                while (!finished) {
                    try {
                        lock.wait();
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }

        /**
         * On failure the listener sees onError followed by onComplete. finished is set before
         * onComplete, so threads in awaitFinished can resume while onComplete is still running.
         */
        @Override
        public void run() {
            try {
                this.player.play();
            } catch (Exception ex) {
                if (this.listener != null) {
                    this.listener.onError(ex);
                }
            } finally {

                synchronized (lock) {
                    finished = true;
                    lock.notifyAll();
                }

                if (this.listener != null) {
                    this.listener.onComplete();
                }

                //finish handlerThread
                if (handlerThread != null) {
                    handlerThread.quit();
                    handlerThread = null;
                }
            }
        }

        /**
         * The Handler can only be built once the looper exists, so it is created in
         * onLooperPrepared on the new thread and post() waits for it under handlerLock.
         */
        private static class MoviePlayerHandlerThread extends HandlerThread {

            private LocalHandler handler;
            private final Object handlerLock = new Object();

            public MoviePlayerHandlerThread() {
                super(MoviePlayerHandlerThread.class.getSimpleName());
            }

            /**
             * If called before the looper is prepared, waits on handlerLock until onLooperPrepared
             * creates the handler and calls notifyAll.
             */
            public void post(Runnable runnable) {
                synchronized (handlerLock) {
                    if (handler == null) {
                        try {
                            handlerLock.wait();
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                handler.post(runnable);
            }

            @Override
            protected void onLooperPrepared() {
                synchronized (handlerLock) {
                    if (handler == null) {
                        handler = new LocalHandler(this.getLooper());
                    }
                    handlerLock.notifyAll();
                }
            }
        }

        /**
         * Runnables queued with post() run directly and never reach handleMessage; a message with
         * what 0 treats obj as a PlayerListener and calls onComplete, and any other code throws.
         */
        private static class LocalHandler extends Handler {

            public LocalHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 0:
                        PlayerListener listener = (PlayerListener) msg.obj;
                        listener.onComplete();
                        break;
                    default:
                        throw new RuntimeException("Unknown msg " + msg.what);
                }
            }
        }
    }

    //------------------------------------------------------------------------------------------------------
    public int getWidth() {
        return width;
    }

    /**
     * Waits up to one second (1,000,000 us) for a codec input buffer and throws if none frees up,
     * so a returned index is never negative. A negative length queues an empty end-of-stream
     * buffer; otherwise length bytes are copied from the backing array of inputBuffer, which must
     * therefore be array-backed, into the codec buffer at position 0.
     */
    private int feedInputBuffer(MediaCodec decoder, ByteBuffer inputBuffer, int length, long presentTimeUs, ByteBuffer[] decoderInputBuffers) {
        int inputBufferIndex = decoder.dequeueInputBuffer(1000000);
        if (inputBufferIndex >= 0) {
            if (length < 0) {
                decoder.queueInputBuffer(inputBufferIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                ByteBuffer byteBuffer = decoderInputBuffers[inputBufferIndex];
                byteBuffer.position(0);
                byteBuffer.put(inputBuffer.array(), 0, length);
                decoder.queueInputBuffer(inputBufferIndex, 0, length, presentTimeUs, 0);
            }
        } else {
            throw new IllegalStateException("input buffer not available");
        }
        return inputBufferIndex;
    }

    /**
     * Returns the first track whose MIME type starts with the given prefix and selects it on the
     * extractor so its samples appear in readSampleData; tracks whose format cannot be read are
     * skipped, and -1 means no match.
     */
    private static int selectTrack(TrackType trackType, MediaExtractor extractor) {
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
            if (mime.startsWith(trackType.getMimePrefix())) {
                Log.d(LOG_TAG, "Extractor selected track " + i + " (" + mime + "): " + format);
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * When true, play() sets KEY_ROTATION to 0 in the video format before configuring the decoder,
     * if the key is present.
     */
    private boolean rotate = false;

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    // stop time in us (microseconds)
    private long stopTimeUs = -1L;

    /**
     * Sets the time to stop playback, in microseconds.
     *
     * @param us stop time in microseconds, or -1 if there should be no stop time
     */
    public void setStopTimeUs(long us) {
        stopTimeUs = us;
    }

    // start time in us; 0 plays from the beginning
    private long startTimeUs = 0L;

    /** Starts playback at the sync frame at or before this time, in microseconds. */
    public void seekTo(long us) {
        // play() seeks only when this is greater than 0, so 0 and negative values both start from
        // the beginning.
        startTimeUs = us;
    }

    // when false, the audio track is left unselected and only video is pumped
    private boolean decodeAudio = true;

    public void setDecodeAudio(boolean decodeAudio) {
        this.decodeAudio = decodeAudio;
    }

    // Declare this here to reduce allocations.
    private MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
    /**
     * The flags field doubles as pumpSamples' record of whether audio end of stream has come out
     * of the decoder.
     */
    private MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();
    // May be set/read by different threads.
    private volatile boolean stopRequested;
    /**
     * Set by play(); pumpSamples routes each sample by comparing getSampleTrackIndex with these.
     * audioTrackIndex stays -1 when audio is off or absent.
     */
    private int videoTrackIndex = -1;
    private int audioTrackIndex = -1;
    /**
     * Indexed by the output buffer index from dequeueOutputBuffer; fetched after the audio decoder
     * starts and replaced on INFO_OUTPUT_BUFFERS_CHANGED.
     */
    private ByteBuffer[] audioOutputBuffers;
    /**
     * Serves both as the pause flag and as the monitor that drainVideoOutput waits on and resume()
     * notifies.
     */
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    /**
     * When true, every rendered frame calls pause() again, so each following frame waits up to 500
     * ms or until resume(): playback advances one frame per resume() call, or one frame every 500
     * ms without one.
     */
    private boolean pauseEnabled = false;
    /**
     * Reset at the start of play(); set in pumpSamples once a sample of that track reaches the
     * stop time, after which further samples of that track are skipped.
     */
    private boolean videoDecodeDone;
    private boolean audioDecodeDone;

    /**
     * Reads one sample at a time into a single heap buffer, feeds it to the decoder that owns its
     * track and makes one drain attempt, each waiting up to one second. After the loop it queues
     * end of stream to both decoders and drains them, then notifies the raw listener.
     */
    private void pumpSamples(MediaExtractor extractor, MediaCodec videoDecoder, MediaCodec audioDecoder, FrameCallback frameCallback) {
        /*
		 * Feed the video codec.
		 */
        ByteBuffer[] videoInputBuffers = videoDecoder.getInputBuffers();
        ByteBuffer[] audioInputBuffers = null;
        if (audioDecoder != null) {
            audioInputBuffers = audioDecoder.getInputBuffers();
        }
        // 2048 * 1024 = 2,097,152 bytes; if readSampleData throws, the catch below logs this
        // capacity and ends the loop as if at end of stream.
        final ByteBuffer inputBuffer = ByteBuffer.allocate(2048 * 1024);
        int sampleSize = 0;
        // -1 means no sample read yet; the first sample stores System.nanoTime(), and
        // drainVideoOutput logs the startup lag on the first frame and then sets it to 0 so the
        // lag is logged once.
        AtomicLong videoDecodeStartTime = new AtomicLong(-1);
        // audioBufferInfo is reused across plays, so its flags are cleared here to keep the
        // end-of-stream check after the loop from seeing a previous run's flag.
        audioBufferInfo.flags = 0;

        // The AudioTrack is started before any PCM is written; in stream mode it plays data as
        // drainAudioOutput writes it.
        if (!silent) {
            if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                audioTrack.play();
            }
        }
        while (true) {
            try {
                sampleSize = extractor.readSampleData(inputBuffer, 0);//return size
            } catch (IllegalArgumentException e) {
                if (inputBuffer != null) {
                    NeloLog.error("readSampleData", "inputBuffer length:" + inputBuffer.array().length);
                } else {
                    NeloLog.error("readSampleData", "inputBuffer is null");
                }
                break;
            }

            if (sampleSize < 0) { //-1이면 eos
                break;
            }
            if (videoDecodeStartTime.get() < 0) {
                videoDecodeStartTime.set(System.nanoTime());
            }
            int trackIndex = extractor.getSampleTrackIndex();
            long presentationTimeUs = extractor.getSampleTime();
			/*
             * Feed the encoded data to decoder
			 */
            if (trackIndex == this.videoTrackIndex) {
                if (!videoDecodeDone) {
                    feedInputBuffer(videoDecoder, inputBuffer, sampleSize, presentationTimeUs, videoInputBuffers);
                    // Only one drain attempt follows each fed sample, so decoded frames can trail
                    // the input by several samples until the final drain catches up.
                    drainVideoOutput(extractor, videoDecoder, frameCallback, videoDecodeStartTime);
                }
            } else if (trackIndex == this.audioTrackIndex) {
                if (!audioDecodeDone) {
                    if (feedInputBuffer(audioDecoder, inputBuffer, sampleSize, presentationTimeUs, audioInputBuffers) >= 0) {
                        drainAudioOutput(audioDecoder);
                    }
                }

            } else {
                Log.w(LOG_TAG, "INPUT WEIRD: got sample from track " + extractor.getSampleTrackIndex()
                        + ", expected " + this.videoTrackIndex + " or " + this.audioTrackIndex);
            }

            // If we're played all the frames we need, stop.
            if (this.stopTimeUs > -1) {
                if (this.stopTimeUs <= presentationTimeUs) {
                    if (trackIndex == this.videoTrackIndex) {
                        videoDecodeDone = true;
                    } else if (trackIndex == this.audioTrackIndex) {
                        audioDecodeDone = true;
                    }
                }

                if (audioDecodeDone && videoDecodeDone) {
                    feedInputBuffer(audioDecoder, null, -1, -1L, null);

                    while (!drainVideoOutput(extractor, audioDecoder, frameCallback, videoDecodeStartTime)) {
                    }
                    // Breaking here still runs the end-of-stream sequence after the loop.
                    break;
                }
            }
            inputBuffer.position(0);
            extractor.advance();
        }

		/* send end-of-stream to video codec
		 */
        feedInputBuffer(videoDecoder, null, -1, -1L, null);
        while (!drainVideoOutput(extractor, videoDecoder, frameCallback, videoDecodeStartTime)) {
        }
        // End of stream is queued to the audio decoder only if it has not already come out, then
        // output is drained until audioBufferInfo carries the flag.
        if (audioDecoder != null && (audioBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
            feedInputBuffer(audioDecoder, null, -1, -1L, null);
            while ((audioBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                drainAudioOutput(audioDecoder);
            }
        }
        // Called only after both decoders have been drained.
        if (rawActionListener != null) {
            this.rawActionListener.onEndOfStream();
        }
        extractor.release();
    }

    /**
     * Makes one dequeue attempt with a one-second timeout. For a data buffer it copies size bytes
     * starting at offset into a fresh array, e.g. limit 8192, offset 0, size 4096 copies the first
     * 4096 bytes, then writes them to the AudioTrack unless silent and to the raw listener. A
     * timeout returns with nothing done.
     */
    private void drainAudioOutput(MediaCodec audioDecoder) {
        int decoderOutputAudioBufferIndex = audioDecoder.dequeueOutputBuffer(audioBufferInfo, 1000000);
        if (decoderOutputAudioBufferIndex >= 0) {
            ByteBuffer bb = audioOutputBuffers[decoderOutputAudioBufferIndex];
            byte[] outputChunk = new byte[bb.limit()];
            byte[] bytes = new byte[audioBufferInfo.size];
            bb.get(outputChunk);
            System.arraycopy(outputChunk, audioBufferInfo.offset, bytes, 0, audioBufferInfo.size);
            bb.clear();
            if (bytes.length > 0) {
                if (!silent) {
                    if (audioTrack != null) {
                        audioTrack.write(bytes, 0, bytes.length);
                    }
                }
                if (rawActionListener != null) {
                    rawActionListener.onAudioData(bytes, 0, bytes.length, audioBufferInfo.presentationTimeUs, audioBufferInfo.flags);
                }
            }

            audioDecoder.releaseOutputBuffer(decoderOutputAudioBufferIndex, false);
            if ((audioBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            }
        } else if (decoderOutputAudioBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            // The dequeued index refers to the new array, so the cached array must be replaced
            // before the next buffer is read.
            audioOutputBuffers = audioDecoder.getOutputBuffers();
        } else if (decoderOutputAudioBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // Only the sample rate is carried over to the AudioTrack; its channel layout and
            // encoding stay as created in play().
            MediaFormat newFormat = audioDecoder.getOutputFormat();
            if (rawActionListener != null) {
                rawActionListener.onFormatChanged(audioDecoder.getOutputFormat());
            }
            if (!silent) {
                if (audioTrack != null) {
                    audioTrack.setPlaybackRate(newFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE));
                }
            }
        }
    }

    /**
     * Applies any known media constraints to the bitrate requested
     */
    private void applyBitrate(MediaCodec videoDecoder, MediaFormat videoFormat) {
        int bitrate = 0;
        int decodeWidth = 0;
        int decodeHeight = 0;
        int fps = 0;
        String mime = MediaFormat.MIMETYPE_VIDEO_AVC;
        if (videoFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
            bitrate = videoFormat.getInteger(MediaFormat.KEY_BIT_RATE);
        }
        if (videoFormat.containsKey(MediaFormat.KEY_WIDTH)) {
            decodeWidth = videoFormat.getInteger(MediaFormat.KEY_WIDTH);
        }
        if (videoFormat.containsKey(MediaFormat.KEY_HEIGHT)) {
            decodeHeight = videoFormat.getInteger(MediaFormat.KEY_HEIGHT);
        }
        if (videoFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            fps = videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
        }
        if (videoFormat.containsKey(MediaFormat.KEY_MIME)) {
            mime = videoFormat.getString(MediaFormat.KEY_MIME);
        }
        // Absent keys leave 0 for bitrate, size and frame rate and AVC as the MIME type; a result
        // of -1 or the same value leaves the format untouched. play() always sets a bitrate
        // beforehand, so the key is present here.
        int expectedBitrate = BitrateHelper.clampBitrate(bitrate, videoDecoder, mime, decodeWidth, decodeHeight, fps);
        if (expectedBitrate != -1 && expectedBitrate != bitrate) {
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, expectedBitrate);
        }
    }

    /**
     * Created by play() for each run that has an audio track, read by pumpSamples and
     * drainAudioOutput, and stopped, released and nulled in play()'s finally block.
     */
    private AudioTrack audioTrack;

    /**
     * decode the stream for the video. This blocks until
     * completion
     */
    public void play() throws IOException {
        // Reset so a second play() on the same player does not skip any samples.
        audioDecodeDone = false;
        videoDecodeDone = false;
        // The MediaExtractor error messages aren't very useful.  Check to see if the input
        // file exists so we can throw a better one if it's not there.
        if (!file.canRead()) {
            throw new FileNotFoundException("Unable to read " + file);
        }

        MediaExtractor extractor = null;
        MediaCodec videoDecoder = null;
        MediaCodec audioDecoder = null;

        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(file.toString());

            this.videoTrackIndex = selectTrack(TrackType.VIDEO, extractor);
            if (this.videoTrackIndex < 0) {
                throw new RuntimeException("No video track found in " + file);
            }

            MediaFormat videoFormat = extractor.getTrackFormat(this.videoTrackIndex);
			/*
			 * bitrate, frame-rate, iFrame-interval, 값이 없으면 Default 값으로 세팅한다.
			 */
            // 기본값 세팅
            if (!videoFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
                // 1.44Mbps
                videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, 1440 * 1000);
            }
            if (!videoFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                // 24 frame per sec
                videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 24);
            }
            if (!videoFormat.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL)) {
                // 5 sec간격으로 iframe 존재
                videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
            }

            // reset the rotation of the video track
            if (rotate) {
                String rotateKey = MediaFormat.KEY_ROTATION;
                if (AppUtils.isAtLeastApi23()) {
                    rotateKey = MediaFormat.KEY_ROTATION;
                }

                if (videoFormat.containsKey(rotateKey)) {
                    videoFormat.setInteger(rotateKey, 0);
                }
            }

            // Configured with the output surface, so releaseOutputBuffer(index, true) in
            // drainVideoOutput renders frames onto it instead of exposing bytes.
            videoDecoder = MediaCodec.createDecoderByType(videoFormat.getString(MediaFormat.KEY_MIME));
            applyBitrate(videoDecoder, videoFormat);
            videoDecoder.configure(videoFormat, surface, null, 0);
            videoDecoder.start();


            MediaFormat audioFormat = null;
            // Selecting the audio track after the video track leaves both selected, so the
            // extractor returns their samples interleaved.
            this.audioTrackIndex = decodeAudio ? selectTrack(TrackType.AUDIO, extractor) : -1;
            if (this.audioTrackIndex < 0) {
                NLog.debug(TAG, "# MoviePlayer.play # No audio track found in " + file);
            } else {
                audioFormat = extractor.getTrackFormat(this.audioTrackIndex);
                audioDecoder = MediaCodec.createDecoderByType(audioFormat.getString(MediaFormat.KEY_MIME));
                audioDecoder.configure(audioFormat, null, null, 0);
                audioDecoder.start();
                audioOutputBuffers = audioDecoder.getOutputBuffers();

                int sampleRate = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                // The track is always stereo 16-bit PCM with the minimum buffer size for the
                // source sample rate, e.g. 44100 Hz, whatever the source's channel count.
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_STEREO,
                        AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT),
                        AudioTrack.MODE_STREAM);
            }

            // Seeking happens after all tracks are selected. SEEK_TO_PREVIOUS_SYNC lands on a sync
            // sample at or before the target, so with sync frames every 2 s a start of 3.2 s
            // begins decoding, and rendering, at 2 s.
            if (startTimeUs > 0) {
                extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }
            pumpSamples(extractor, videoDecoder, audioDecoder, frameCallback);

        } finally {
            // Codecs are stopped before release and released before the extractor. The AudioTrack
            // is stopped only if it initialized.
            if (videoDecoder != null) {
                try {
                    videoDecoder.stop();
                } catch (IllegalStateException e) {
                    Log.w(LOG_TAG, "video decoder stop failed", e);
                }
                videoDecoder.release();
            }
            if (audioDecoder != null) {
                try {
                    audioDecoder.stop();
                } catch (IllegalStateException e) {
                    Log.w(LOG_TAG, "audio decoder stop failed", e);
                }
                audioDecoder.release();
            }
            if (extractor != null) {
                extractor.release();
            }

            // An AudioTrack that failed to initialize cannot be stopped but still has to be
            // released.
            if (audioTrack != null) {
                if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                    audioTrack.stop();
                }
                audioTrack.release();
                audioTrack = null;
            }

        }
    }

    /**
     * Makes one dequeue attempt with a one-second timeout and returns false for any status that is
     * not a buffer. For a buffer it waits out a pending pause, calls onFrameAvailable, releases
     * and renders it, calls onFrameRendered, informs the raw listener, and on end of stream either
     * restarts the loop or returns true.
     */
    private boolean drainVideoOutput(MediaExtractor extractor, MediaCodec videoDecoder, FrameCallback frameCallback, AtomicLong videoDecodeStartTime) {
        int decoderStatus = videoDecoder.dequeueOutputBuffer(videoBufferInfo, 1000000);
        if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
            // no output available yet
        } else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
        } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            videoDecoder.getOutputFormat();
        } else if (decoderStatus < 0) {
            throw new RuntimeException(
                    "unexpected result from decoder.dequeueOutputBuffer: " + decoderStatus);
        } else { // decoderStatus >= 0

            if (videoDecodeStartTime.get() != 0) {
                long now = System.nanoTime();
                Log.d(LOG_TAG, "startup lag " + ((now - videoDecodeStartTime.get()) / 1000000.0) + " ms");
                videoDecodeStartTime.set(0);
            }
            boolean isDone = false;
            boolean loopStart = false;
            if ((videoBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                if (looping) {
                    loopStart = true;
                } else {
                    isDone = true;
                }
            }

            // block while paused, at most 500 ms
            synchronized (pauseRequested) {
                if (pauseEnabled) {
                    if (pauseRequested.get()) {
                        try {
                            pauseRequested.wait(500);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            // The ByteBuffers are null references, but we still get a nonzero size for the decoded data.
            boolean doRender = (videoBufferInfo.size != 0);
            if (doRender && frameCallback != null) {
                frameCallback.onFrameAvailable(videoBufferInfo.presentationTimeUs);
            }

            // As soon as we call releaseOutputBuffer, the buffer will be forwarded
            // to SurfaceTexture to convert to a texture.
            videoDecoder.releaseOutputBuffer(decoderStatus, doRender);
            if (doRender && frameCallback != null) {
                frameCallback.onFrameRendered();
            }

            if (rawActionListener != null) {
                // The frame went to the surface, so the listener gets a null buffer with only
                // offset, size, time and flags.
                rawActionListener.onVideoFrame((ByteBuffer) null, videoBufferInfo.offset, videoBufferInfo.size, videoBufferInfo.presentationTimeUs, videoBufferInfo.flags);
            }

            // The end-of-stream buffer has already been released, so the extractor is sent back to
            // the start and the decoder flushed, dropping any pending buffers.
            if (loopStart) {
                Log.d(LOG_TAG, "Reached EOS, looping");
                extractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                videoDecoder.flush();
                frameCallback.onLoopRestart();
            }

            if (pauseEnabled) {
                pause();
            }
            return isDone;
        }
        return false;
    }

    /**
     * Read during playback on each end-of-stream buffer; PlayTask.start overwrites it with the
     * task's own value.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public int getHeight() {
        return height;
    }

    public void setPauseEnabled(boolean pauseEnabled) {
        this.pauseEnabled = pauseEnabled;
    }

    /**
     * The flag is volatile so a write from another thread is visible to the thread running play().
     */
    public void requestStop() {
        stopRequested = true;
    }

    /**
     * All three methods are called on the thread running play(); onFrameAvailable comes before the
     * frame is released to the surface and onFrameRendered after.
     */
    public interface FrameCallback {

        void onFrameAvailable(long presentationTimeUs);

        void onFrameRendered();

        void onLoopRestart();
    }

    public interface PlayerListener {

        void onError(Exception exception);

        void onComplete();
    }

    /**
     * Has effect only while pauseEnabled is true, when drainVideoOutput waits on this flag before
     * the next frame.
     */
    public void pause() {
        synchronized (pauseRequested) {
            pauseRequested.set(true);
        }
    }

    /**
     * Wakes a drainVideoOutput waiting in pause before its 500 ms timeout.
     */
    public void resume() {
        synchronized (pauseRequested) {
            pauseRequested.set(false);
            pauseRequested.notifyAll();
        }
    }

    public void setRawActionListener(RawActionListener rawActionListener) {
        this.rawActionListener = rawActionListener;
    }

    /**
     * Called on the thread running play(); onFormatChanged is raised only for audio format
     * changes, and onVideoFrame always receives a null buffer.
     */
    public interface RawActionListener {

        void onEndOfStream();

        void onFormatChanged(MediaFormat format);

        void onVideoFrame(ByteBuffer byteBuffer, int offset, int frameSize, long presentationTimeUs, int flag);

        void onAudioData(byte[] audioData, int i, int bytes, long presentationTimeUs, int flags);
    }

}
