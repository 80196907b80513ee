/*
 * Builds FFmpeg command-line argument arrays and hands them to FFmpegRunnerNative, either on the
 * calling thread or on a shared single-thread executor. Asynchronous commands therefore run one at
 * a time in submission order, and the listener hears back only after the native run returns.
 */
package com.peldatia.nb.common.encoder.ffmpeg;

import android.text.TextUtils;

import com.peldatia.nb.common.camera.facedetection.Accelerometer;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.util.FileUtils;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FfmpegHelper {

    /**
     * A single worker thread is shared by every runAsync call, so queued commands never overlap
     * each other.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    public static void stripAudio(File inFile, File outFile) {
        // Overwrites the output (-y) and copies streams without re-encoding while dropping audio
        // (-an).
        String[] command = {
                "",
                "-y",
                "-i",
                inFile.getAbsolutePath(),
                "-c",
                "copy",
                "-an",
                outFile.getAbsolutePath()
        };

        FfmpegHelper.run(command);
    }

    public static void extractFrames(String filePath, String destPath, float fps, boolean transpose) {
        // Serializes extractFrames calls only; run and runAsync do not take this lock.
        synchronized (FfmpegHelper.class) {
            // Check params
            if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(destPath) || !FileUtils.fileExists(filePath) || !FileUtils.fileExists(destPath)) {
                // Any empty or nonexistent path makes the call a silent no-op.
                return;
            }

            StringBuilder filterOptions = new StringBuilder();
            // Filter chain example: fps 2.0 with transpose gives "fps=2.0,transpose=1"; frames are
            // written as img001.jpg, img002.jpg and so on in destPath.
            filterOptions.append("fps=").append(fps);

            if (transpose) {
                filterOptions.append(",").append("transpose=").append(1);
            }

            String[] array = new String[]{
                    "",
                    "-i",
                    filePath,
                    "-vf",
                    filterOptions.toString(),
                    destPath + File.separator + "img%03d.jpg"
            };

            FFmpegRunnerNative.run(array);
        }
    }

    public static void rotateVideo(String inPath, String outPath, Accelerometer.CLOCKWISE_ANGLE clockwise_angle, SimpleListener simpleListener) {
        // No angle-specific handling; the same command is used for every angle.
        if (clockwise_angle == Accelerometer.CLOCKWISE_ANGLE.Deg180) {
        } else if (clockwise_angle == Accelerometer.CLOCKWISE_ANGLE.Deg270) {
        }

        // Re-encodes the video at a 1000k bitrate, copies the audio track, and overwrites outPath.
        String[] array = new String[]{
                "",
                "-y",
                "-i",
                inPath,
                "-b:v",
                "1000k",
                "-codec:a",
                "copy",
                outPath,
        };

        FfmpegHelper.runAsync(array, simpleListener);
    }

    public static void run(String[] command) {
        FFmpegRunnerNative.run(command);
    }

    public static void runAsync(final String[] command, final SimpleListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                FFmpegRunnerNative.run(command);
                // onSuccess is sent from the executor thread once the native run returns, with a
                // new BaseObject.
                if (listener != null) {
                    listener.onSuccess(new BaseObject());
                }
            }
        });
    }

}
