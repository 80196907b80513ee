/*
 * Records a movie the same way as the synchronous FFmpeg encoder but runs video setup, frame
 * encoding, stopping and muxing inside posted tasks. The finished flag doubles as a monitor:
 * posted stop tasks wait on it until the audio writer reports onReady or an error, and once it is
 * set drawFrame's tasks skip encoding. setConfig resets it, builds and prepares the video encoder
 * and starts the audio writer; startEncoding then muxes the two temp files into the MP4, while
 * stopEncoding discards them and reports onStop.
 */
package com.peldatia.nb.common.encoder.ffmpeg;

import android.graphics.SurfaceTexture;

import com.peldatia.nb.common.encoder.AbsAudioEncoder;
import com.peldatia.nb.common.encoder.AbsMovieEncoder;
import com.peldatia.nb.common.util.DeviceInfoUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @class	: MovieEncoder4FFmpegAsync
 *
 * FFmpeg을 이용한 비디오 인코더.
 */
public class MovieEncoder4FFmpegAsync extends AbsMovieEncoder {

    private VideoEncoder4FFmpegAsync videoEncoder;
    private AudioFileWriter audioWriter;
    /**
     * True once audio has finished or failed, or when no audio writer exists; it is also the lock
     * that startEncoding and stopEncoding wait on.
     */
    private final AtomicBoolean finished = new AtomicBoolean(false);

    private AbsAudioEncoder.AudioEncoderListener audioFinishedListener = new AbsAudioEncoder.AudioEncoderListener() {
        @Override
        public void onReady() {
            // The flag is set before notifyAll under the lock, so a waiter that checks it while
            // holding the lock either sees true or is already waiting when the notify arrives.
            finished.set(true);
            synchronized (finished) {
                finished.notifyAll();
            }
        }
    };

    private AbsAudioEncoder.AudioEncoderErrorListener audioErrorListener = new AbsAudioEncoder.AudioEncoderErrorListener() {
        @Override
        public void onError(Exception e) {
            // Detaching the listener keeps a later onReady from reaching audioFinishedListener.
            if (audioWriter != null) {
                audioWriter.setListener(null);
            }
            // Releasing waiters lets a pending stop task continue to its mux or cleanup instead of
            // staying blocked.
            finished.set(true);
            synchronized (finished) {
                finished.notifyAll();
            }

            // Finishing the video encoder and deleting the temp files happen in a posted task,
            // while the error is reported to the listener immediately.
            post(new Runnable() {
                @Override
                public void run() {
                    if (videoEncoder != null) {
                        videoEncoder.finish();

                        // 캐시정리
                        FileUtils.deleteFileIfExists(videoEncoder.getOutputFile());
                        FileUtils.deleteFile(audioWriter.getPath());
                    }
                }
            });

            if (listener != null) {
                listener.onError(e);
            }
        }
    };

    private void muxToMp4(String videoPath, String audioPath, File destFile) throws IOException {
        long totalSize = 0;
        if (StringUtils.isNotEmpty(videoPath) && FileUtils.fileExists(videoPath)) {
            totalSize += FileUtils.fileSize(videoPath);
        }
        if (StringUtils.isNotEmpty(audioPath) && FileUtils.fileExists(audioPath)) {
            totalSize += FileUtils.fileSize(audioPath);
        }

        // Free internal storage must be at least double the combined input size, e.g. 50 MB of
        // temp data needs 100 MB, and a zero total size also throws.
        if (DeviceInfoUtils.getAvailableInternalStorage() < totalSize * 2 || totalSize == 0) {
            throw new IOException("write failed: ENOSPC (No space left on device)");
        }

        // Raw 16-bit little-endian PCM at 44100 Hz is encoded to AAC while the video stream is
        // copied; the rotation tag is 0 with audio enabled and 90 otherwise.
        String[] array = new String[]{
                "",
                "-f",
                "s16le",
                "-ar",
                "44100",
                "-i",
                audioPath,
                "-c:a",
                "aac",
                "-i",
                videoPath,
                "-c:v",
                "copy",
                "-metadata:s:v",
                audioEnabled ? "rotate=0" : "rotate=90",
                "-y",
                "-strict",
                "experimental",
                "-f",
                "mp4",
                destFile.getAbsolutePath()
        };

        FFmpegRunnerNative.run(array);
    }

    @Override
    public void startEncoding() {
        // With no audio writer the flag is set now, so the posted task does not wait.
        if (audioWriter != null) {
            audioWriter.setListener(audioFinishedListener);
        } else {
            finished.set(true);
        }
        post(new Runnable() {
            @Override
            public void run() {
                // A null video encoder, before setConfig's task has run, makes this task do
                // nothing, with no listener callback.
                if (videoEncoder != null) {
                    videoEncoder.stop();

                    synchronized (finished) {
                        if (!finished.get()) {
                            try {
                                // An interrupt is only logged, and the task goes on to mux
                                // whatever has been written.
                                finished.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    try {
                        // The temporary video and audio files are deleted once muxing succeeds.
                        muxToMp4(videoEncoder.getOutputFile().getAbsolutePath(), audioWriter.getPath(), outputFile);
                        // 캐시정리
                        FileUtils.deleteFileIfExists(videoEncoder.getOutputFile());
                        FileUtils.deleteFile(audioWriter.getPath());
                        if (listener != null) {
                            // A missing output or a zero-length one reports an error, and the
                            // zero-length file is deleted first.
                            if (!outputFile.exists()) {
                                listener.onError(new IllegalStateException("Output file not exist!"));
                            } else if (outputFile.length() == 0) {
                                FileUtils.deleteFileIfExists(outputFile);
                                listener.onError(new IllegalStateException("Output file length is zero!"));
                            } else {
                                listener.onFileSaved(outputFile.getAbsolutePath());
                            }
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void drawFrame(final int texId, final SurfaceTexture surfaceTexture) {
        // The matrix is copied into the shared transformMatrix field on the caller's thread, while
        // the timestamp is read inside the posted task.
        surfaceTexture.getTransformMatrix(transformMatrix);
        post(new Runnable() {
            @Override
            public void run() {
                long surfaceTextureTimestamp = surfaceTexture.getTimestamp();
                // Frames arriving after audio finished or failed are dropped.
                if (!finished.get()) {
                    videoEncoder.encodeFrame(transformMatrix, texId, surfaceTextureTimestamp);
                }
            }
        });
    }

    @Override
    public void setConfig(final EncoderConfig config) {
        super.setConfig(config);

        // Resetting the flag lets frames from the new recording be encoded and makes the next stop
        // wait for audio again.
        finished.set(false);

        post(new Runnable() {
            @Override
            public void run() {
                // Created inside the posted task, so videoEncoder is null until this runs.
                videoEncoder = new VideoEncoder4FFmpegAsync(
                        config.width, config.height, config.eglContext, config.drawer, config.useSoftwareEncoder, outputFile.getAbsolutePath(), config.audioEnabled);
                try {
                    // If prepare fails, the task returns, so no audio writer is created and
                    // onStart never fires.
                    videoEncoder.prepare();
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                    return;
                }

                audioWriter = new AudioFileWriter(AudioFileWriter.getTempPath(config.outputFile.getAbsolutePath()));
                audioWriter.setInputPath(config.tag);
                audioWriter.setErrorListener(audioErrorListener);
                audioWriter.start();
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
    }

    @Override
    public void stopEncoding() {
        // Same arming as startEncoding: the writer's onReady releases the wait, or the flag is set
        // now when no writer exists.
        if (audioWriter != null) {
            audioWriter.setListener(audioFinishedListener);
        } else {
            finished.set(true);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (videoEncoder != null) {
                    videoEncoder.stop();

                    // Waits as startEncoding does, then discards both temp files and reports
                    // onStop without muxing.
                    synchronized (finished) {
                        if (!finished.get()) {
                            try {
                                finished.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // 캐시정리
                    FileUtils.deleteFileIfExists(videoEncoder.getOutputFile());
                    // Only the audio temp deletion is guarded against a missing writer.
                    if (audioWriter != null) {
                        FileUtils.deleteFile(audioWriter.getPath());
                    }

                    if (listener != null) {
                        listener.onStop();
                    }
                }
            }
        });
    }

    @Override
    public String getEncoderName() {
        return getClass().getSimpleName();
    }
}
