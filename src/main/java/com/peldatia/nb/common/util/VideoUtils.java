/*
 * Reads frames and metadata from videos through MediaMetadataRetriever, and hands frame extraction
 * to FfmpegHelper. Each method makes its own retriever, sets the source, reads, and releases the
 * retriever in a finally block, so calls share no retriever. Most failures are logged through NLog
 * and become a null bitmap, a -1 duration or untouched dimensions rather than exceptions.
 */
package com.peldatia.nb.common.util;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;

import com.peldatia.nb.common.encoder.ffmpeg.FfmpegHelper;
import com.peldatia.nb.common.util.logger.NLog;

public class VideoUtils {

    private static final String TAG = VideoUtils.class.getSimpleName();

    /**
     * Reads the frame at time 0 from the slice the descriptor describes. A landscape or square
     * frame is turned by 90 degrees, so a 1920x1080 frame comes back as 1080x1920.
     */
    public static Bitmap extractFrameFromDescriptor(final AssetFileDescriptor afd) {
        MediaMetadataRetriever extractor = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        Bitmap rotatedBitmap = null;

        try {
            // Offset and length limit reading to the descriptor's slice, which matters when the
            // video sits inside a larger file.
            extractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            bitmap = extractor.getFrameAtTime(0);

            // A null frame fails here and goes to the catch, which returns null.
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                Matrix mat = new Matrix();
                mat.postRotate(90f);
                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), mat, true);

                // The source is recycled only after createBitmap succeeds, so a failed rotation
                // never leaves the caller holding a recycled bitmap.
                bitmap.recycle();
                bitmap = rotatedBitmap;
            }
        } catch (Exception e) {
            NLog.warn(TAG, e.getMessage(), e);
            // a frame already rotated is still returned
            bitmap = rotatedBitmap;
        } finally {
            // Release runs on every path, and its IOException is ignored so it cannot replace the
            // result.
            try { extractor.release(); } catch (java.io.IOException e) {}
        }

        return bitmap;
    }

    /**
     * Same frame-and-rotation steps as extractFrameFromDescriptor, but the source is a file path.
     */
    public static Bitmap extractFrame(final String sourcePath) {
        MediaMetadataRetriever extractor = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        Bitmap rotatedBitmap = null;

        try {
            extractor.setDataSource(sourcePath);
            bitmap = extractor.getFrameAtTime(0);

            if (bitmap.getWidth() >= bitmap.getHeight()) {
                Matrix mat = new Matrix();
                mat.postRotate(90f);
                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), mat, true);

                bitmap.recycle();
                bitmap = rotatedBitmap;
            }
        } catch (Exception e) {
            NLog.warn(TAG, e.getMessage(), e);
            // a frame already rotated is still returned
            bitmap = rotatedBitmap;
        } finally {
            try { extractor.release(); } catch (java.io.IOException e) {}
        }

        return bitmap;
    }

    public static void convertVideo(final String sourcePath, final String destPath) {
        // The destination directory is created before FfmpegHelper writes frames into it.
        FileUtils.createDirectory(destPath);
        FfmpegHelper.extractFrames(sourcePath, destPath, 10f, false);
    }

    /**
     * Reads dimensions from the video. Stores width at index[0],
     * height at index[1] and orientation at index[2] of given dimensions.
     *
     * @param videoPath The full path of video.
     * @param dimensions The dimensions holder.
     */
    public static void readVideoDimensions(final String videoPath, final int[] dimensions) {

        Bitmap bitmap = null;

        MediaMetadataRetriever extractor = new MediaMetadataRetriever();

        try {
            // If the source can't be set, dimensions stays untouched and the retriever is released
            // before the early return.
            extractor.setDataSource(videoPath);

        } catch (Exception e) {
            NLog.warn(TAG, e.getMessage(), e);
            try { extractor.release(); } catch (java.io.IOException ex) {}
            return;
        }

        try {
        // Rotation metadata is read only from API 17 on; older releases decode a frame for its
        // size and report rotation 0.
        if (AppUtils.isAtLeastApi17()) {
            int width = Integer.parseInt(extractor.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(extractor.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int orientation = Integer.parseInt(extractor.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

            // Swapping for 90 and 270 stores the displayed size: a 1920x1080 stream with rotation
            // 90 stores 1080 and 1920.
            if (orientation == 90 || orientation == 270) {
                dimensions[0] = height;
                dimensions[1] = width;
            } else {
                dimensions[0] = width;
                dimensions[1] = height;
            }

            dimensions[2] = orientation;

        } else {
            bitmap = extractor.getFrameAtTime(0);

            // Without a frame, indexes 0 and 1 keep their earlier values while index 2 still
            // becomes 0.
            if (null != bitmap) {
                dimensions[0] = bitmap.getWidth();
                dimensions[1] = bitmap.getHeight();
                bitmap.recycle();
            }

            dimensions[2] = 0;
        }
        } finally {
            // Releases the retriever even when a metadata value fails to parse and the exception
            // leaves the method.
            try { extractor.release(); } catch (java.io.IOException e) {}
        }
    }

    /**
     * Returns the frame at time 0 without rotating it, or null if the source or frame can't be
     * read.
     */
    public static Bitmap extractFirstFrame(final String sourcePath) {
        MediaMetadataRetriever extractor = new MediaMetadataRetriever();
        Bitmap bitmap = null;

        try {
            extractor.setDataSource(sourcePath);
            bitmap = extractor.getFrameAtTime(0);
        } catch (Exception e) {
            bitmap = null;
            NLog.warn(TAG, e.getMessage(), e);
        } finally {
            try { extractor.release(); } catch (java.io.IOException e) {}
        }

        return bitmap;
    }

    /**
     * Retrieves the duration of the video.
     *
     * @return {@link MediaMetadataRetriever#METADATA_KEY_DURATION} in milliseconds, -1 if failed
     */
    public static long getVideoDuration(final String videoPath) {
        // The duration comes back as a millisecond string; a missing or unparsable value lands in
        // the catch and leaves -1.
        MediaMetadataRetriever extractor = new MediaMetadataRetriever();

        long playTime = -1;


        try {
            extractor.setDataSource(videoPath);
            String duration = extractor.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long currTime = Long.parseLong(duration);
            playTime = currTime;
        } catch (Exception e) {
            NLog.warn(TAG, "getPlayLength:" + e.getMessage(), e);
        } finally {
            try { extractor.release(); } catch (java.io.IOException e) {}
        }

        return playTime;
    }

}
