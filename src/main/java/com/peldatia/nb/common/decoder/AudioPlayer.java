/*
 * Decodes the audio track of a file with MediaExtractor and MediaCodec and plays it through a
 * streaming AudioTrack fixed at 44100 Hz, mono, 16-bit PCM, optionally looping. restart queues
 * playFile on a background thread. playFile picks the audio track, configures the decoder and the
 * AudioTrack, then runs decodeTrack. decodeTrack pulls samples and passes them through feedInput,
 * and drainOutput converts each decoded buffer to mono 44100 Hz before it is handed to the
 * callback and the track. stop and seekTo only set atomic values that the decode loop polls, and
 * playFile's finally block releases everything when decoding ends.
 */
package com.peldatia.nb.common.decoder;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.peldatia.nb.common.ArrayAllocation;
import com.peldatia.nb.common.encoder.mediacodec.SoundUtils;
import com.peldatia.nb.common.util.ThreadUtils;
import com.peldatia.nb.common.util.logger.NLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

@TargetApi(16)
public class AudioPlayer {
    private static final String TAG = AudioPlayer.class.getSimpleName();
    /**
     * Static, so every AudioPlayer instance queues its playback on this one thread and the jobs
     * run one after another; a new job starts only after the previous playFile returns.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    private static final AtomicInteger instanceCounter = new AtomicInteger(0);
    /**
     * Timeout in microseconds (10 ms) for every dequeue call on the decoder, so the loops poll
     * rather than block indefinitely.
     */
    private final int timeoutUs = 10000;
    /**
     * Shared between drainOutput and the final drain loop in decodeTrack, which reads its flags
     * after each drainOutput call to detect end of stream.
     */
    private BufferInfo bufferInfo = new BufferInfo();
    private ArrayAllocation bufferPool = ArrayAllocation.getInstance();
    private File file;
    private boolean loop = true;
    private AudioPlayerCallback callback;
    private AudioTrack audioTrack;
    /**
     * Format of the decoder's output, set in playFile and updated on INFO_OUTPUT_FORMAT_CHANGED;
     * drainOutput uses them to choose the channel and resampling conversions.
     */
    private int sampleRate, channelConfig;
    // Cleared to stop decoding
    private AtomicBoolean playing = new AtomicBoolean(false);
    // Seek requests will fill this in.  -1 means not pending.
    private AtomicLong pendingSeekUs = new AtomicLong(-1);
    // Bytes written to the AudioTrack since the last loop restart
    private long bytesWritten = 0;
    // Extractor index of the selected audio track
    private int audioTrackIndex = -1;
    /**
     * Must be refreshed on INFO_OUTPUT_BUFFERS_CHANGED, because the indices returned by
     * dequeueOutputBuffer refer to the current array.
     */
    private ByteBuffer[] outputBuffers;


    /**
     * Dequeues one decoded buffer, converts it to mono 44100 Hz 16-bit PCM and writes it to the
     * AudioTrack. It returns the byte count written for a data buffer, the buffer index for an
     * end-of-stream buffer, or the negative MediaCodec info code; callers add only non-negative
     * results to bytesWritten.
     */
    private int drainOutput(MediaCodec decoder) {
        int outputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
        if (outputBufferIndex >= 0) {
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                ByteBuffer buffer = outputBuffers[outputBufferIndex];
                byte[] array = bufferPool.obtain(bufferInfo.size);
                buffer.get(array);
                buffer.clear();

                int size = array.length;
                if (size > 0) {
                    byte[] outputArray;
                    //stereo to mono
                    if (channelConfig == AudioFormat.CHANNEL_OUT_MONO) {
                        outputArray = bufferPool.obtain(array.length);
                        System.arraycopy(array, 0, outputArray, 0, outputArray.length);
                    } else {
                        // Stereo input yields an array half as long, one 16-bit sample per frame,
                        // to match the mono AudioTrack.
                        outputArray = bufferPool.obtain(array.length / 2);
                        SoundUtils.downsampleHalf(array, outputArray);
                    }

                    bufferPool.recycle(array);

                    byte[] resampledArray;
                    //resampling 44100
                    if (sampleRate != 44100) {
                        // Example: at 48000 Hz the ratio is about 1.088, and a 4096-byte buffer
                        // gives 4096 / 1.088, which rounds to 3763 and is bumped to 3764 so the
                        // length holds whole 16-bit samples.
                        float ratio = ((float) sampleRate) / 44100.0f;
                        int newLength = Math.round(outputArray.length / ratio);
                        if (newLength % 2 != 0) {
                            newLength++;
                        }
                        resampledArray = new byte[newLength];
                        SoundUtils.resampleBytes(outputArray, resampledArray);
                    } else {
                        resampledArray = new byte[outputArray.length];
                        System.arraycopy(outputArray, 0, resampledArray, 0, outputArray.length);
                    }
                    bufferPool.recycle(outputArray);
                    if (audioTrack != null) {
                        if (callback != null) {
                            // The callback sees each converted buffer before the AudioTrack does,
                            // along with the decoder's offset, timestamp and flags.
                            callback.onBuffer(this, resampledArray, bufferInfo.offset, resampledArray.length, bufferInfo.presentationTimeUs, bufferInfo.flags);
                        }
                        audioTrack.write(resampledArray, 0, resampledArray.length);
                    }
                    size = resampledArray.length;
                } else {
                    size = outputBufferIndex;
                }
                // The buffer goes back to the decoder without rendering, since its PCM has already
                // been copied out.
                decoder.releaseOutputBuffer(outputBufferIndex, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                }
                outputBufferIndex = size;
            }
        } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            outputBuffers = decoder.getOutputBuffers();
        } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat format = decoder.getOutputFormat();
            // The sample rate and channelConfig are refreshed from the decoder's output format.
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            // Only one channel versus more matters here; any count above one takes the stereo
            // branch of the conversion.
            channelConfig = (format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) > 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO);
        }
        return outputBufferIndex;
    }

    /**
     * Queues one compressed sample, or an end-of-stream marker when length is negative; on that
     * path buffer and inputBuffers are not touched and may be null. While no input buffer is free
     * it keeps draining output so the decoder can make room, and it adds the drained bytes to
     * bytesWritten.
     */
    private int feedInput(MediaCodec decoder, ByteBuffer buffer, int length, long presentationTimeUs, ByteBuffer[] inputBuffers) {
        // Waits until the decoder frees an input buffer, draining output in the meantime.
        int inputBufIndex;
        while ((inputBufIndex = decoder.dequeueInputBuffer(timeoutUs)) < 0) {
            int written = drainOutput(decoder);
            if (written >= 0) {
                bytesWritten += written;
            }
        }
        if (inputBufIndex >= 0) {
            if (length < 0) {
                //EOF
                decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                ByteBuffer inputBuffer = inputBuffers[inputBufIndex];
                inputBuffer.position(0);
                inputBuffer.put(buffer.array(), 0, length);
                decoder.queueInputBuffer(inputBufIndex, 0, length, presentationTimeUs, 0 /*flags*/);
            }
        }
        return inputBufIndex;
    }


    /**
     * Loops until playing is cleared or, with loop off, until the extractor runs out of samples.
     * It then signals end of stream, drains until the decoder's end-of-stream buffer, calls
     * onComplete and releases the extractor.
     */
    private void decodeTrack(MediaExtractor extractor, MediaCodec decoder) {
        if (decoder == null) {
            return;
        }
        ByteBuffer[] inputBuffers = decoder.getInputBuffers();
        int inputBufIndex;
        // 128 KiB buffer for one compressed sample from the extractor; feedInput copies from its
        // backing array into the decoder input.
        ByteBuffer buffer = ByteBuffer.allocate(128 * 1024);
        int chunkSize;
        int sameWrittenPosition = 0;
        int previousWrittenPosition = 0;

        if (callback != null) {
            callback.onDecodeStart(AudioPlayer.this);
        }
        // Maximum number of consecutive 50 ms polls with an unmoved playback head before a loop
        // restart goes ahead anyway, about 250 ms.
        final int allowWaitCount = 5;
        while (playing.get()) {
            chunkSize = extractor.readSampleData(buffer, 0);
            if (chunkSize >= 0) {
                int sampleTrackIndex = extractor.getSampleTrackIndex();
                // A pending seek is consumed once. The chunk already read is still queued, stamped
                // with the seek target, and the following reads come from the new position.
                long presentationTimeUs = pendingSeekUs.getAndSet(-1);
                if (presentationTimeUs != -1) {
                    extractor.seekTo(presentationTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                } else {
                    presentationTimeUs = extractor.getSampleTime();
                }

                if (sampleTrackIndex == audioTrackIndex) {
                    inputBufIndex = feedInput(decoder, buffer, chunkSize, presentationTimeUs, inputBuffers);
                    if (inputBufIndex >= 0) {
                        int written = drainOutput(decoder);
                        if (written >= 0) {
                            //written UCHar  : 2byte
                            bytesWritten += written;
                        }
                    }
                } else {
                    // Samples from any other selected track are logged and skipped.
                    Log.w(TAG, "INPUT WEIRD: got sample from track " + extractor.getSampleTrackIndex() +
                            ", expected " + audioTrackIndex);
                }
                buffer.position(0);
                extractor.advance();
            } else if (loop) {
                // Out of data with looping on: wait until the AudioTrack has played what was
                // written before rewinding, so the flush below does not cut off the tail.
                int writePosition = audioTrack.getPlaybackHeadPosition();
                // bytesWritten / 2 converts bytes to 16-bit mono frames, the unit of
                // getPlaybackHeadPosition; for example, 88200 bytes written is 44100 frames, one
                // second at 44100 Hz.
                if (bytesWritten / 2 > writePosition && sameWrittenPosition < allowWaitCount) {
                    //if head positon is changed, it is not an (dead lock, infinit wait) case
                    if (previousWrittenPosition == writePosition) {
                        sameWrittenPosition++;
                    } else {
                        sameWrittenPosition = 0;
                    }
                    ThreadUtils.sleep(50);
                } else {
                    sameWrittenPosition = 0;
                    // Rewinds the extractor, flushes the decoder to drop queued samples and
                    // flushes the AudioTrack while it is paused. The byte count is reset so the
                    // head-position comparison starts fresh.
                    extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    decoder.flush();
                    audioTrack.pause();
                    audioTrack.flush();
                    audioTrack.play();
                    bytesWritten = 0;
                    if (callback != null) {
                        callback.onLoop(AudioPlayer.this);
                    }
                }
                previousWrittenPosition = writePosition;
            } else {
                break;
            }
        }
        // Signals end of stream; the null buffer and array are never touched on this path.
        inputBufIndex = feedInput(decoder, null, -1, -1, null);
        // Drains remaining output; the end-of-stream buffer ends the wait.
        while (true) {
            inputBufIndex = this.drainOutput(decoder);
            if (inputBufIndex >= 0 && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                break;
            }
            NLog.debug(TAG, "process remain data of output.");
        }
        if (callback != null) {
            callback.onComplete(AudioPlayer.this);
        }
        extractor.release();
    }


    /**
     * Requires prepare to have set file, and throws FileNotFoundException if the file cannot be
     * read. It decodes on the calling thread until playback ends, and an IllegalStateException
     * during codec setup or decoding ends playback without propagating.
     */
    final void playFile() throws IOException {
        if (!file.canRead()) {
            throw new FileNotFoundException("Unable to read " + file);
        }

        int audioTrackSelected;

        playing.set(true);
        MediaExtractor extractor = null;
        MediaCodec decoder = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(file.toString());
            MediaFormat format;
            String mime;
            // Every audio track is selected on the extractor, but audioTrackIndex keeps the last
            // one, and only its samples reach the decoder.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                try {
                    format = extractor.getTrackFormat(i);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    continue;
                }
                mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")) {
                    Log.d(TAG, "Extractor selected track " + i + " (" + mime + "): " + format);
                    extractor.selectTrack(i);
                    audioTrackSelected = i;
                } else {
                    continue;
                }
                audioTrackIndex = audioTrackSelected;
            }
            if (audioTrackIndex < 0) {
                NLog.error(TAG, "# MoviePlayer.play # No audio track found in " + file);
            } else {
                format = extractor.getTrackFormat(audioTrackIndex);
                mime = format.getString(MediaFormat.KEY_MIME);
                decoder = MediaCodec.createDecoderByType(mime);
                decoder.configure(format, null, null, 0);
                decoder.start();
                outputBuffers = decoder.getOutputBuffers();
                sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                int channel = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                channelConfig = (channel > 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO);
                bytesWritten = 0;
                // Fixed at 44100 Hz mono 16-bit with the minimum buffer size, matching what
                // drainOutput produces whatever the source format.
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);
                audioTrack.play();
                decodeTrack(extractor, decoder);
                bytesWritten = 0;
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
            playing.set(false);
        } finally {
            // Runs on every exit path, so isPlaying turns false and the decoder, extractor and
            // AudioTrack are stopped and released; a stop failure is logged so that release still
            // happens.
            playing.set(false);
            bytesWritten = 0;
            if (decoder != null) {
                try {
                    decoder.stop();
                } catch (IllegalStateException e) {
                    NLog.error(TAG, e.getMessage());
                }
                decoder.release();
            }
            if (extractor != null) {
                extractor.release();
            }
            if (audioTrack != null) {
                try {
                    audioTrack.stop();
                } catch (IllegalStateException e) {
                    NLog.error(TAG, e.getMessage());
                }
                audioTrack.release();
                audioTrack = null;
            }
        }
    }

    /**
     * Only clears the flag; decodeTrack sees it on its next iteration, drains the decoder, and
     * playFile then releases the resources on the executor thread.
     */
    public void stop() {
        playing.set(false);
    }

    /**
     * Takes effect at the decode loop's next read, and a later call before then replaces an
     * earlier one; a value of -1 counts as no pending seek.
     */
    public void seekTo(long positionUs) {
        pendingSeekUs.set(positionUs);
    }

    public void setCallback(AudioPlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Must be called before restart, because playFile reads the file set here; a loop change made
     * during playback affects the next end of data.
     */
    public void prepare(File file, boolean loop, AudioPlayerCallback callback) {
        this.file = file;
        this.loop = loop;
        this.callback = callback;
    }

    /**
     * Counts restart requests; each queued job receives the count as it stood when the job was
     * queued.
     */
    int generation = 0;
    /**
     * Stops any current playback and queues a new one. Example: three quick calls queue jobs 0, 1
     * and 2 and leave generation at 3; jobs 0 and 1 see an index below 2 and return, so only job 2
     * plays.
     */
    public void restart() {
        playing.set(false);
        executor.execute(new ExecutorRunnable(generation++) {
            @Override
            public void run() {
                // Only the most recently queued request plays
                if (getIndex() < generation - 1) {
                    return;
                }
                try {
                    playFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isPlaying() {
        return playing.get();
    }

    /**
     * Carries the generation index for restart's job; its own run does nothing and is overridden
     * there.
     */
    class ExecutorRunnable implements Runnable {
        private int index;

        public ExecutorRunnable(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        @Override
        public void run() {

        }
    }

    /**
     * onBuffer receives each buffer already converted to mono 44100 Hz 16-bit PCM, on the executor
     * thread. onDecodeStart and onComplete bracket the decode loop, and onLoop follows each
     * rewind.
     */
    public interface AudioPlayerCallback {
        void onDecodeStart(AudioPlayer player);

        void onBuffer(AudioPlayer player, byte[] mono44100Buffer, int offset, int size, long pts, int bufferFlag);

        void onLoop(AudioPlayer player);

        void onComplete(AudioPlayer player);
    }
}
