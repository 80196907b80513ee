/*
 * Writes raw audio sample bytes straight to a file. prepare opens the stream at the given path,
 * encodeSamples appends each chunk while the writer is running, and finish flushes and closes it,
 * then signals the registered listener's onReady, which the movie encoders use as the cue to mux.
 * Open, write and close failures go to the error listener instead of being thrown.
 */
package com.peldatia.nb.common.encoder.ffmpeg;

import com.peldatia.nb.common.encoder.AbsAudioEncoder;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @class	: AudioFileWriter
 *
 * 오디오 녹음 데이터를 받아서 raw 파일로 저장합니다.
 */
public class AudioFileWriter extends AbsAudioEncoder {

    private DataOutputStream outputStream = null;
    private AtomicBoolean running = new AtomicBoolean(true);
    private final String path;

    /**
     * The temp audio path is the output path plus a suffix, e.g. out.mp4 becomes
     * out.mp4.audio.temp.
     */
    public static String getTempPath(String outputPath) {
        return outputPath + ".audio.temp";
    }

    public AudioFileWriter(String path) {
        this.path = path;
        startAudioRecord();
    }

    @Override
    public void encodeSamples(byte[] data, int length, long timestamp) {
        // Chunks arriving before prepare or after finish are dropped silently.
        if (outputStream != null && running.get()) {
            try {
                outputStream.write(data, 0, length);
            } catch (IOException e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
            }
        }
    }

    @Override
    public void prepare() {
        running.set(true);
        try {
            outputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path)));
        } catch (IOException e) {
            if (errorListener != null) {
                errorListener.onError(e);
            }
        }
    }

    @Override
    public void finish() {
        // Clearing running first makes later encodeSamples calls skip the write.
        running.set(false);
        if (outputStream != null) {
            try {
                try {
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }

                // onReady fires only after a successful close; an IOException reports through
                // errorListener instead, and the stream reference is cleared either way.
                if (listener != null) {
                    listener.onReady();
                }
            } catch (IOException e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
            } finally {
                outputStream = null;
            }
        }
    }

    @Override
    public boolean isEffectEnabled() {
        return false;
    }

    public String getPath() {
        return path;
    }
}
