/*
 * Records a movie by sending frames to a VideoEncoder4FFmpeg and audio sample bytes to an
 * AudioFileWriter temp file, then joining both into an MP4 with FFmpeg. setConfig prepares the
 * video encoder and posts creation of the audio writer, and drawFrame encodes frames on the
 * caller's thread. startEncoding stops the video side and arms the audio writer's onReady to mux
 * and report the saved file, while stopEncoding arms it to report onStop only. Both paths and the
 * error listener delete the two temp files.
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

/**
 * @class	: MovieEncoder4FFmpeg
 *
 * FFmpeg을 이용한 비디오 인코더.
 */
public class MovieEncoder4FFmpeg extends AbsMovieEncoder {

    /**
     * Built in setConfig; its output file is the temporary video stream passed to muxToMp4.
     */
    private VideoEncoder4FFmpeg videoEncoder;
    /**
     * Created in a task posted from setConfig, so it stays null until that task runs.
     */
    private AudioFileWriter audioWriter;

    private void muxToMp4(String videoPath, String audioPath, File destFile) throws IOException {
        long totalSize = 0;
        if (StringUtils.isNotEmpty(videoPath) && FileUtils.fileExists(videoPath)) {
            totalSize += FileUtils.fileSize(videoPath);
        }
        if (StringUtils.isNotEmpty(audioPath) && FileUtils.fileExists(audioPath)) {
            totalSize += FileUtils.fileSize(audioPath);
        }

        // Requires free internal storage of at least twice the inputs' combined size, e.g. 30 MB
        // of video plus 10 MB of audio needs 80 MB; no input data at all also fails here.
        if (DeviceInfoUtils.getAvailableInternalStorage() < totalSize * 2 || totalSize == 0) {
            throw new IOException("write failed: ENOSPC (No space left on device)");
        }

        // Reads the audio as raw signed 16-bit little-endian PCM at 44100 Hz and encodes it to
        // AAC, copies the video stream unchanged, and tags the video rotation 0 when audioEnabled
        // and 90 otherwise.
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
        // Video stops at once, while muxing waits for the audio writer.
        if (videoEncoder != null) {
            videoEncoder.stop();
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Muxing happens only when the audio writer reports onReady, which AudioFileWriter
                // sends after flushing and closing its file.
                MovieEncoder4FFmpeg.this.audioWriter.setListener(new AbsAudioEncoder.AudioEncoderListener() {
                    @Override
                    public void onReady() {
                        // Temp files are removed in the finally block whether muxing succeeds or
                        // throws.
                        try {
                            muxToMp4(videoEncoder.getOutputFile().getAbsolutePath(), audioWriter.getPath(), outputFile);
                            if (listener != null) {
                                // A missing output reports an error; an empty output is deleted
                                // first, so no zero-length file is left behind.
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
                        } finally {
                            // 캐시정리
                            FileUtils.deleteFileIfExists(videoEncoder.getOutputFile());
                            FileUtils.deleteFile(audioWriter.getPath());
                        }
                    }
                });
            }
        });
    }

    /**
     * Handles audio writer failures by finishing the video encoder, removing temp files and
     * forwarding the error. Clearing the writer's listener happens in a posted task, so an onReady
     * after that task has no listener to start muxing.
     */
    private AbsAudioEncoder.AudioEncoderErrorListener errorListener = new AbsAudioEncoder.AudioEncoderErrorListener() {
        @Override
        public void onError(Exception e) {
            if (videoEncoder != null) {
                videoEncoder.finish();
            }

            post(new Runnable() {
                @Override
                public void run() {
                    if (audioWriter != null) {
                        audioWriter.setListener(null);
                    }
                }
            });

            // 캐시정리
            FileUtils.deleteFileIfExists(videoEncoder.getOutputFile());
            FileUtils.deleteFile(audioWriter.getPath());

            if (listener != null) {
                listener.onError(e);
            }
        }
    };

    @Override
    public void drawFrame(int texId, SurfaceTexture surfaceTexture) {
        // The transform matrix is read into the shared transformMatrix field and used right away
        // on this thread.
        surfaceTexture.getTransformMatrix(transformMatrix);
        videoEncoder.encodeFrame(transformMatrix, texId, surfaceTexture.getTimestamp());
    }

    @Override
    public void setConfig(final EncoderConfig config) {
        super.setConfig(config);

        // The video encoder is built and prepared synchronously, before any audio setup is posted.
        videoEncoder = new VideoEncoder4FFmpeg(
                config.width, config.height, config.eglContext, config.drawer, config.useSoftwareEncoder, outputFile.getAbsolutePath(), config.audioEnabled);

        try {
            // If prepare fails, the method returns before posting, so no audio writer is created
            // and onStart never fires.
            videoEncoder.prepare();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                // Audio goes to the output path plus ".audio.temp", and the tag is passed as the
                // writer's input path.
                audioWriter = new AudioFileWriter(AudioFileWriter.getTempPath(config.outputFile.getAbsolutePath()));
                audioWriter.setInputPath(config.tag);
                // error 핸들러 등록
                audioWriter.setErrorListener(errorListener);
                audioWriter.start();
                // onStart fires only after the audio writer has started.
                if (listener != null) {
                    MovieEncoder4FFmpeg.this.listener.onStart();
                }
            }
        });
    }

    @Override
    public void stopEncoding() {
        if (videoEncoder != null) {
            videoEncoder.stop();
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Stopping discards the recording. Temp files are removed right away, onStop
                // waits only for the audio writer's onReady, and nothing is muxed.
                FileUtils.deleteFileIfExists(videoEncoder.getOutputFile());
                FileUtils.deleteFile(audioWriter.getPath());

                MovieEncoder4FFmpeg.this.audioWriter.setListener(new AbsAudioEncoder.AudioEncoderListener() {
                    @Override
                    public void onReady() {
                        if (listener != null) {
                            listener.onStop();
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getEncoderName() {
        return getClass().getSimpleName();
    }
}
