/*
 * Captures 16-bit mono microphone audio at 44.1 kHz on a shared single-thread executor and hands
 * each chunk, with a generated timestamp, to the subclass's encodeSamples. start() clears the
 * static stopFlag and queues a RecorderTask. Its run() calls prepare(), then reads from
 * AudioRecord, either raw or through a LivePcmConverter when an input path is set, and afterwards
 * releases the recorder and effects and calls finish(). The read loop only runs if audioRecord is
 * non-null by the time prepare() returns, which startAudioRecord provides, and setListener ends
 * the loop by raising stopFlag.
 */
package com.peldatia.nb.common.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

import com.annimon.stream.Stream;
import com.peldatia.nb.common.ArrayAllocation;
import com.peldatia.nb.common.encoder.mediacodec.SoundUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.linecorp.parfait.LivePcmConverter;
import com.linecorp.parfait.effect.TimeStretchEffect;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbsAudioEncoder {

    private static final String TAG = AbsAudioEncoder.class.getSimpleName();
    /**
     * Static, so raising it stops the capture loop of every instance, and start() on any instance
     * clears it for all of them.
     */
    public static final AtomicBoolean stopFlag = new AtomicBoolean(false);
    /**
     * One worker thread: a RecorderTask queued by start() waits until any earlier task has
     * returned from run().
     */
    protected static final Executor recordExecutor = Executors.newSingleThreadExecutor();
    /**
     * Counts chunks passed to writeSamplesLength; read errors and empty conversions are not
     * counted.
     */
    public int frameCount = 0;

    private String inputPath = "";

    /**
     * Every effect named "TimeStretching" is enabled with the given semitone. getOutputPath() is read
     * before close, and an IOException from close is only printed, so that value is still
     * returned.
     */
    public static String stretchPcm(int semitone) {

        final LivePcmConverter pcmConverter = new LivePcmConverter(44100);
        Stream.of(pcmConverter.getEffects())
                .filter(x -> x.getName().equals("TimeStretching"))
                .forEach(x -> {
                    ((TimeStretchEffect) x).enabled.set(true);
                    ((TimeStretchEffect) x).semitone.set(semitone);
                });
        final String newFile = pcmConverter.getOutputPath();
        try {
            pcmConverter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newFile;
    }

    /**
     * Inner class, so it reads, stops and nulls the outer audioRecord and effect fields directly.
     */
    public class RecorderTask implements Runnable {

        /**
         * Samples are still read from audioRecord; file is only passed to LivePcmConverter.create. The
         * loop ends when stopFlag is set, then the converter is closed.
         */
        private void recordFromFile(String file) {

            // 1024 shorts, the same number of samples as the 2048-byte raw reads.
            int sampleCount = 1024;

            LivePcmConverter converter = LivePcmConverter.create(file, 44100);

            while (!stopFlag.get() && audioRecord != null) {

                short[] buffer = bufferPool.obtainShortArray(sampleCount);

                int len = audioRecord.read(buffer, 0, buffer.length);

                // On a read error the buffer goes back to the pool and the loop tries again; only
                // stopFlag or a null recorder ends the loop.
                if (len == AudioRecord.ERROR_BAD_VALUE || len == AudioRecord.ERROR_INVALID_OPERATION) {
                    NLog.error(TAG, "Read error");
                    bufferPool.recycle(buffer);
                } else {
                    if (isEffectEnabled()) {
                        SoundUtils.amplifyShorts(buffer);
                    }
                    // The converter may hold input back, so transformed can be empty; then nothing
                    // is written for this read.
                    short[] transformed = converter.convert(buffer, buffer.length, (short) audioRecord.getChannelCount());
                    if (transformed.length > 0) {
                        // Two bytes per 16-bit sample, e.g. 1024 shorts become 2048 bytes.
                        byte[] byteData = bufferPool.obtainByteArray(transformed.length * 2);
                        SoundUtils.shortsToBytes(transformed, byteData);
                        writeSamplesLength(byteData, byteData.length);
                        ++frameCount;
                    }
                }
            }
            try {
                converter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        protected void recordRaw() {
            while (!stopFlag.get() && audioRecord != null) {
                // 2048 bytes hold 1024 16-bit mono samples, the frame size that the clamp in
                // nextTimestamp is set for.
                byte[] buffer = bufferPool.obtainByteArray(2048);
                int len = audioRecord.read(buffer, 0, 2048);

                // A length of zero is treated as an error too; on success the buffer is not
                // recycled here but passed on to encodeSamples.
                if (len <= 0) {
                    NLog.error(TAG, "Read error");
                    bufferPool.recycle(buffer);
                } else {
                    if (isEffectEnabled()) {
                        SoundUtils.amplifyBytes(buffer);
                    }
                    // Only the len bytes actually read are passed on.
                    writeSamplesLength(buffer, len);
                    ++frameCount;
                }
            }
        }

        @Override
        public void run() {
            // prepare() runs on the executor thread before any read; the loops need audioRecord to
            // be set by then.
            prepare();
            // Restarts the clock so that timestamps count from the start of this capture.
            setTimeOffset(0);
            NLog.debug(TAG, "SW recording begin");

            String path = getInputPath();
            if (path != null && !path.isEmpty()) {
                recordFromFile(path);
            }
            else {
                recordRaw();
            }

            setTimeOffset(0);
            NLog.debug(TAG, "SW recording stopped");
            // Teardown order: stop, drop the position listener, release and null the recorder,
            // then release the effects, with finish() last so the subclass runs after capture is
            // closed.
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.setRecordPositionUpdateListener(null);
                audioRecord.release();
                audioRecord = null;
                NLog.debug(TAG, "SW recording release");
            }
            if (noiseSuppressor != null) {
                noiseSuppressor.release();
                noiseSuppressor = null;
            }
            if (echoCanceler != null) {
                echoCanceler.release();
                echoCanceler = null;
            }
            finish();
        }
    }

    /**
     * Added to elapsed time in nextTimestamp; run() sets it to 0.
     */
    protected long timeOffset = -1;
    /**
     * Last timestamp returned; while it is 0, the next call is not clamped.
     */
    protected long lastTimestamp = 0;

    protected ArrayAllocation bufferPool = ArrayAllocation.getInstance();
    protected AtomicLong startNanos = new AtomicLong(0);
    protected AudioRecord audioRecord = null;
    private NoiseSuppressor noiseSuppressor = null;
    private AcousticEchoCanceler echoCanceler = null;

    protected AudioEncoderListener listener = null;
    protected AudioEncoderErrorListener errorListener = null;

    protected void startAudioRecord() {

        int minBufferSize = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        // if too small, round the minimum up to a multiple of 2048 bytes and double it
        int desiredBufferSize = 49152;
        if (desiredBufferSize < minBufferSize) {
            // Example: a minBufferSize of 50000 gives 50000/2048 = 24, so 2048*25*2 = 102400
            // bytes.
            desiredBufferSize = 2048
                    * ((minBufferSize / 2048) + 1) * 2;
        }

        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    44100,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, desiredBufferSize);

            audioRecord.startRecording();

            // Each effect attaches to the recorder's audio session; create may return null, so an
            // effect is enabled only if it was created.
            if (NoiseSuppressor.isAvailable()) {
                // NoiseSuppressor use for remove noise
                noiseSuppressor = NoiseSuppressor.create(audioRecord.getAudioSessionId());
                if (noiseSuppressor != null) noiseSuppressor.setEnabled(true);
            }

            if (AcousticEchoCanceler.isAvailable()) {
                // AcousticEchoCanceler use for remove echo
                echoCanceler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
                if (echoCanceler != null) echoCanceler.setEnabled(true);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // On IllegalStateException the recorder is released and nulled, so a later
            // RecorderTask loop ends at once.
            if (audioRecord != null) audioRecord.release();
            audioRecord = null;
        }
    }

    public void start() {

        synchronized (this) {
            // Clears any listener left from an earlier run, since setting a listener is the stop
            // call.
            listener = null;

            stopFlag.set(false);

            recordExecutor.execute(new RecorderTask());
        }
    }

    public abstract boolean isEffectEnabled();
    public abstract void encodeSamples(byte[] buffer, int len, long presentationTimeNs);

    public interface AudioEncoderListener {
        void onReady();
    }

    public interface AudioEncoderErrorListener {
        void onError(Exception e);
    }

    /**
     * Also resets startNanos, so elapsed time restarts at zero, and timestamps start from nanos.
     */
    public void setTimeOffset(long nanos) {
        timeOffset = nanos;
        startNanos.set(System.nanoTime());
    }

    public void setErrorListener(AudioEncoderErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setListener(AudioEncoderListener listener) {
        synchronized (this) {
            this.listener = listener;

            // Setting a listener is the stop signal: the capture loop exits at its next check.
            stopFlag.set(true);
        }
    }

    public void setInputPath(String file) {
        inputPath = file;
    }

    protected void writeSamples(byte[] buffer) {
        writeSamplesLength(buffer, buffer.length);
    }

    protected void writeSamplesLength(byte[] buffer, int length) {
        encodeSamples(buffer, length, nextTimestamp());
    }

    protected String getInputPath () {
        return inputPath;
    }

    protected long nextTimestamp() {
        // Elapsed time since the last setTimeOffset, plus the offset.
        long nanos = System.nanoTime() - startNanos.get() + timeOffset;

        // keep the step to the previous timestamp within 95%..105% of one 1024-sample frame at 44.1 kHz
        if (lastTimestamp > 0) {
            // Example: with lastTimestamp 100,000,000, a nanos of 110,000,000 is raised to
            // 122,058,956, and a nanos of 130,000,000 is cut to 124,380,950.
            nanos = Math.min(Math.max(nanos, lastTimestamp + 22058956L),
                    lastTimestamp + 24380950L);
        }
        lastTimestamp = nanos;
        return lastTimestamp;
    }

    public abstract void prepare();

    public abstract void finish();
}
