/*
 * Records the microphone and, when a music file is given, mixes decoded music into each mic buffer
 * before encoding. AudioPlayer callbacks fill pendingAudio and toggle musicPlaying and
 * discardRequested. MixRecorderTask reads 2048-byte mic buffers and either mixes each one against
 * the collected music bytes or passes it through unchanged. The results are posted to the encoder
 * thread via encodeSamples. The constructor prepares the codec and recorder, start launches the
 * loop and playback, and setListener stops playback and finishes.
 */
package com.peldatia.nb.common.encoder.mediacodec;

import android.annotation.TargetApi;
import android.media.AudioRecord;
import android.os.Build;

import com.peldatia.nb.common.decoder.AudioPlayer;
import com.peldatia.nb.common.encoder.AbsAudioEncoder;
import com.peldatia.nb.common.encoder.MediaCodecUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AudioMixEncoder4MediaCodec extends AbsAudioEncoder4MediaCodec implements AudioPlayer.AudioPlayerCallback {

    private static final String TAG = AudioMixEncoder4MediaCodec.class.getName();
    private File mixFile;
    private boolean muteMic;

    /**
     * Filled by onBuffer and drained by the record loop.
     */
    private ConcurrentLinkedQueue<AudioData> pendingAudio;
    /**
     * discardRequested is set on each music loop and cleared once the pass-through branch has
     * emptied the mic queue. musicPlaying decides whether mixing is tried at all.
     */
    private AtomicBoolean discardRequested;
    private AtomicBoolean musicPlaying;

    private class MixRecorderTask extends AbsAudioEncoder.RecorderTask {

        @Override
        protected void recordRaw() {

            // temp holds music bytes not yet mixed and written counts them. Both persist across
            // reads, so leftover music carries into the next mic buffer.
            byte[] temp = null;
            int written = 0;

            Queue<AudioData> micBufferQueue = new ConcurrentLinkedQueue<>();


            while (!stopFlag.get() && audioRecord != null) {

                final byte[] buf = bufferPool.obtain(2048);
                // Reads fixed 2048-byte chunks. Error codes and empty reads return the buffer to
                // the pool and retry, and a short read is padded with silence.
                int readBytes = audioRecord.read(buf, 0, 2048);

                if (readBytes <= 0) {
                    bufferPool.recycle(buf);
                    continue;
                }
                if (readBytes < buf.length)
                    Arrays.fill(buf, readBytes, buf.length, (byte) 0);

                // A muted buffer is zeroed but still queued, so the output keeps mic timing while
                // carrying only music.
                if (muteMic)
                    zeroBuffer(buf);

                micBufferQueue.add(new AudioData(buf, buf.length, nextTimestamp()));
                if (musicPlaying.get() && !discardRequested.get()) {
                    // Alternates between topping temp up to at least 2048 bytes and mixing one mic
                    // buffer against its front. The loop exits when music runs out first or the
                    // mic queue is empty, and leftover mic buffers wait for the next read.
                    while (true) {

                        // collect music samples until at least one mic buffer can be mixed
                        if (temp == null || written < 2048) {
                            if (pendingAudio.isEmpty()) break;
                            AudioData ad = pendingAudio.poll();
                            // Initial capacity comes from the first music chunk and grows when a
                            // chunk does not fit. For example, a 4096-byte chunk gives 20480 bytes.
                            if (temp == null)
                                temp = new byte[ad.data.length * 5];
                            if (written + ad.data.length > temp.length)
                                temp = Arrays.copyOf(temp, written + ad.data.length);
                            System.arraycopy(ad.data, 0, temp, written, ad.data.length);
                            written += ad.data.length;
                            continue;
                        }

                        if (micBufferQueue.isEmpty()) break;

                        AudioData data = micBufferQueue.poll();
                        byte[] mix = bufferPool.obtain(data.data.length);
                        // The gain is 0.8 when the mic is muted and 0.05 otherwise.
                        SoundUtils.mixBytes(data.getData(), temp, mix, muteMic ? 0.8f : 0.05f);
                        // The mic buffer is recycled here; the mix buffer is recycled later by
                        // offerAudioFrame.
                        bufferPool.recycle(data.getData());
                        // Moves unused music to the front. For example, with 6144 bytes written
                        // and a 2048-byte mix, 4096 bytes move down and written becomes 4096.
                        System.arraycopy(temp, mix.length, temp, 0, written - mix.length);
                        written -= mix.length;
                        encodeSamples(mix, mix.length, data.timestampUs);
                        frameCount += 1;
                    }
                } else {

                    // Without music, or after a loop restart, queued music is dropped and mic
                    // buffers are encoded unmixed.
                    if (!pendingAudio.isEmpty())
                        pendingAudio.clear();

                    while (true) {
                        if (micBufferQueue.isEmpty()) {
                            // Only here are discardRequested cleared and written reset, so the
                            // stale bytes in temp are overwritten by fresh music.
                            discardRequested.set(false);
                            written = 0;
                            break;
                        }
                        AudioData data = micBufferQueue.poll();
                        encodeSamples(data.data, data.data.length, data.timestampUs);
                        frameCount += 1;
                    }
                }
            }
        }
    }

    private void zeroBuffer(byte[] buf) {
        if (buf != null && buf.length > 0)
            for (int i = 0; i < buf.length; i++)
                buf[i] = 0x00;
    }

    @Override
    public void onDecodeStart(AudioPlayer player) {
        musicPlaying.set(true);
    }

    @Override
    public void onBuffer(AudioPlayer player, byte[] samples, int channelCount, int frameCount, long pts, int sampleRate) {
        musicPlaying.set(true);
        // Samples are queued by reference. Their pts is stored, but the mixed output uses the mic
        // timestamp.
        pendingAudio.add(new AudioData(samples, samples.length, pts));
    }

    @Override
    public void onLoop(AudioPlayer player) {
        // A loop restart makes the record loop drop queued and partly collected music once.
        discardRequested.set(true);
    }

    @Override
    public void onComplete(AudioPlayer player) {
        musicPlaying.set(false);
    }

    /**
     * Setting a listener ends the session: playback stops and finish posts the finalize task,
     * after which release calls onReady on this listener.
     */
    @Override
    public void setListener(AudioEncoderListener listener) {
        super.setListener(listener);
        if (audioPlayer != null)
            audioPlayer.stop();
        finish();
    }

    private class AudioData {
        byte[] data;
        int length;
        long timestampUs;

        AudioData(byte[] data, int length, long timestampUs) {
            this.data = data;
            this.length = length;
            this.timestampUs = timestampUs;
        }

        public byte[] getData() {
            return data;
        }
    }

    private AudioPlayer audioPlayer = new AudioPlayer();

    public AudioMixEncoder4MediaCodec(MediaCodecUtil.AUDIO_FORMAT_TYPE audioFormatType) {
        this(audioFormatType, null);
    }

    public AudioMixEncoder4MediaCodec(MediaCodecUtil.AUDIO_FORMAT_TYPE audioFormatType, File music) {
        this(audioFormatType, music, false);
    }

    /**
     * audioFormat is static and must be assigned before initEncoder reads it. muteMic is only read
     * by the loop that start launches.
     */
    public AudioMixEncoder4MediaCodec(MediaCodecUtil.AUDIO_FORMAT_TYPE audioFormatType, File music, boolean muteMic) {
        this.pendingAudio = new ConcurrentLinkedQueue<>();
        this.discardRequested = new AtomicBoolean(false);
        this.musicPlaying = new AtomicBoolean(false);
        audioFormat = audioFormatType;
        this.mixFile = music;
        initEncoder();
        startAudioRecord();
        this.muteMic = muteMic;
    }

    @Override
    public void start() {
        // With the listener cleared, release calls no onReady unless setListener is called after
        // start.
        this.listener = null;
        stopFlag.set(false);
        recordExecutor.execute(new MixRecorderTask());

        // If the file is absent, no player callbacks arrive, musicPlaying stays false and mic
        // audio is encoded unmixed.
        if (mixFile != null && mixFile.exists()) {
            audioPlayer.prepare(mixFile, false, this);
            audioPlayer.restart();
        }
    }

    @Override
    public void encodeSamples(byte[] data, int size, long timestampUs) {
        encoderThread.post(new EncoderTask(this, data, timestampUs));
    }

    @Override
    public void finish() {
        super.finish();
        encoderThread.post(new EncoderTask(this, EncoderTaskType.FINALIZE_ENCODER));
    }

    @Override
    public boolean isEffectEnabled() {
        return true;
    }

    @Override
    protected int getChannelCount() {
        return 1;
    }
}
