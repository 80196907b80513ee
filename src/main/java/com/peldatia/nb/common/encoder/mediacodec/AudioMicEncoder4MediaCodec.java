/*
 * Microphone-only, single-channel encoder on the shared MediaCodec base. encodeSamples and finish
 * post frame and finalize tasks to the base encoder thread. isSupported caches whether an AAC
 * encoder can be created and configured for audioFormat.
 */
package com.peldatia.nb.common.encoder.mediacodec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;

import com.peldatia.nb.common.encoder.MediaCodecUtil;

import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AudioMicEncoder4MediaCodec extends AbsAudioEncoder4MediaCodec {


    @Override
    public boolean isEffectEnabled() {
        return true;
    }

    /**
     * Set on the first isSupported call and never reset, so later changes to audioFormat do not
     * trigger a new probe.
     */
    private static AtomicBoolean encoderSupported = null;

    public static boolean isSupported() {
        if (encoderSupported == null) {

            encoderSupported = new AtomicBoolean(probeEncoder());
        }
        return encoderSupported.get();
    }

    /**
     * Creates and configures a throwaway encoder, then releases it in finally. Any exception
     * counts as unsupported.
     */
    private static boolean probeEncoder() {
        boolean result = true;
        MediaCodec encoder = null;
        try {
            encoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
            encoder.configure(MediaCodecUtil.createAudioFormat(audioFormat), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (encoder != null) {
                encoder.release();
            }
        }
        return result;
    }

    @Override
    protected int getChannelCount() {
        return 1;
    }

    @Override
    public void encodeSamples(byte[] data, int size, long timestampUs) {
        encoderThread.post(new AbsAudioEncoder4MediaCodec.EncoderTask(this, data, timestampUs));
    }

    @Override
    public void finish() {
        super.finish();
        // The finalize task is posted after any frames already handed to encodeSamples.
        encoderThread.post(new AbsAudioEncoder4MediaCodec.EncoderTask(this, EncoderTaskType.FINALIZE_ENCODER));
    }
}
