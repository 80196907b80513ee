// Stand-in for the JNI entry point of the FFmpeg command-line tool (a native library that is not
// available here). It carries out the commands the app issues with the platform's media APIs:
//   -i IN [-c copy | -codec:a copy | -b:v RATE] [-an] [-f mp4] OUT   remux IN into an MP4 OUT
//        (streams are copied; a requested video bit rate is not applied, as nothing is re-encoded)
//   -i IN -vf fps=F[,transpose=1] DIR/img%03d.jpg                    write F frames per second
//        as JPEGs, numbered from 1, turned 90 degrees clockwise with transpose=1
// argv[0] is the program name, as for FFmpeg's main. "-y" (overwrite) is the only behaviour.
package com.peldatia.nb.common.encoder.ffmpeg;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Parses the argument list into an input, an output, an optional filter and an audio switch. It
 * then either samples frames with MediaMetadataRetriever or copies samples track by track from a
 * MediaExtractor into a MediaMuxer. Any IOException or RuntimeException on either path becomes the
 * -1 result.
 */
public class FFmpegRunnerNative {

    /**
     * Returns 0 on success, -1 on failure (as FFmpeg's exit code).
     */
    public static int run(String[] argv) {
        String input = null;
        String output = null;
        String videoFilter = null;
        boolean dropAudio = false;
        for (int i = 1; i < argv.length; i++) {
            String arg = argv[i];
            if ("-i".equals(arg) && i + 1 < argv.length) {
                input = argv[++i];
            } else if ("-vf".equals(arg) && i + 1 < argv.length) {
                videoFilter = argv[++i];
            } else if ("-an".equals(arg)) {
                dropAudio = true;
            } else if (("-c".equals(arg) || "-codec:a".equals(arg) || "-b:v".equals(arg)
                    || "-f".equals(arg) || "-strict".equals(arg)) && i + 1 < argv.length) {
                i++;
            } else if (!arg.startsWith("-")) {
                output = arg;
            }
        }
        if (input == null || output == null) {
            return -1;
        }
        try {
            if (videoFilter != null) {
                extractFrames(input, output, videoFilter);
            } else {
                remux(input, output, dropAudio);
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    private static void remux(String input, String output, boolean dropAudio) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(input);
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            Map<Integer, Integer> trackMap = new HashMap<>();
            int maxInputSize = 1024 * 1024;
            // Every audio and video track is copied, whereas FFmpeg without -map picks at most one
            // video stream and one audio stream. Tracks of any other type, such as subtitles, are
            // left out here.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null || (dropAudio && mime.startsWith("audio/"))
                        || !(mime.startsWith("audio/") || mime.startsWith("video/"))) {
                    continue;
                }
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    maxInputSize = Math.max(maxInputSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
                extractor.selectTrack(i);
                trackMap.put(i, muxer.addTrack(format));
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(maxInputSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                Integer track = trackMap.get(extractor.getSampleTrackIndex());
                if (track != null) {
                    int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    info.set(0, size, extractor.getSampleTime(), flags);
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    private static void extractFrames(String input, String outputPattern, String videoFilter) throws IOException {
        float fps = 1f;
        boolean transpose = false;
        for (String part : videoFilter.split(",")) {
            if (part.startsWith("fps=")) {
                fps = Float.parseFloat(part.substring(4));
            } else if (part.equals("transpose=1")) {
                transpose = true;
            }
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(input);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long durationMs = durationText == null ? 0 : Long.parseLong(durationText);
            int count = Math.max(1, (int) Math.ceil(durationMs / 1000f * fps));
            for (int i = 0; i < count; i++) {
                long timeUs = (long) (i * 1_000_000L / fps);
                Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame == null) {
                    break;
                }
                if (transpose) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    Bitmap rotated = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
                    frame.recycle();
                    frame = rotated;
                }
                try (OutputStream out = new FileOutputStream(String.format(Locale.US, outputPattern, i + 1))) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    frame.recycle();
                }
            }
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // Nothing is left to clean up.
            }
        }
    }
}
