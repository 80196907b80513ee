package com.peldatia.snow.feature.messenger.localMedia;

import android.media.MediaMetadataRetriever;

import com.peldatia.nb.common.camera.facedetection.Accelerometer;
import com.peldatia.nb.common.encoder.video_filter.VideoPostEncoder;
import com.peldatia.nb.common.util.logger.NLog;

import rx.Observable;

/**
 * Reads and re-encodes gallery videos before they are sent.
 */
public class LocalMediaUtil {

    /** Fills result with the video's width, height and rotation in degrees, in that order. */
    public static void getVideoSizeAndRotation(String path, int[] result) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            result[0] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            result[1] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            result[2] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                NLog.error("LocalMediaUtil", "release failed", e);
            }
        }
    }

    private static int parse(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    /**
     * Encodes the model's video into destPath at its size, turned by rotation degrees; emits
     * destPath when done. VideoPostEncoder takes no end time, so maxDurationMillis is not applied.
     */
    public static Observable<String> encodeVideo(MediaModel model, int rotation, String destPath, long maxDurationMillis,
                                                 VideoPostEncoder.EncodingType encodingType) {
        VideoPostEncoder.Builder builder = new VideoPostEncoder.Builder()
                .setInputPath(model.getPath())
                .setOutputPath(destPath)
                .setEncodingType(encodingType)
                .setRotation(Accelerometer.CLOCKWISE_ANGLE.getByDegree(rotation));
        if (model.getWidth() > 0 && model.getHeight() > 0) {
            builder.setSize(model.getWidth(), model.getHeight());
        }
        return VideoPostEncoder.encodeAsync(builder);
    }
}
