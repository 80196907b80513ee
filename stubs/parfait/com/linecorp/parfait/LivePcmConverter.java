// Stand-in for the parfait audio library (native, not part of this build): a plain PCM
// pass-through; effect settings are kept but not applied.
package com.linecorp.parfait;

import com.linecorp.parfait.effect.AudioEffect;
import com.linecorp.parfait.effect.TimeStretchEffect;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Converts 16-bit PCM chunk by chunk through its effects. Here every chunk passes through
 * unchanged and nothing is written, so there is no output file.
 */
public class LivePcmConverter implements Closeable {
    private final List<AudioEffect> effects = Collections.<AudioEffect>singletonList(new TimeStretchEffect());

    public LivePcmConverter(int sampleRate) {
    }

    /** A converter for the PCM of the given file at the sample rate. */
    public static LivePcmConverter create(String file, int sampleRate) {
        return new LivePcmConverter(sampleRate);
    }

    public List<AudioEffect> getEffects() {
        return effects;
    }

    /** The first length samples, unchanged. */
    public short[] convert(short[] samples, int length, short channels) {
        return Arrays.copyOf(samples, length);
    }

    /** The file the converted PCM was written to; null, as nothing is written. */
    public String getOutputPath() {
        return null;
    }

    @Override
    public void close() throws IOException {
    }
}
