package com.peldatia.nb.common.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Range;

/**
 * Video bit rates: a choice from size and frame rate, and the clamp into what a codec accepts.
 */
public class BitrateHelper {

    /**
     * Bits per pixel per frame for normal content.
     */
    private static final float BITS_PER_PIXEL = 0.14f;

    /**
     * width x height x frameRate x 0.14 bits; doubled for high quality, halved for low quality.
     * For example 720x1280 at 30 fps gives 3,870,720 bps.
     */
    public static int chooseBitrate(int width, int height, int frameRate, boolean highQuality, boolean lowQuality) {
        float factor = BITS_PER_PIXEL;
        if (highQuality) {
            factor *= 2f;
        } else if (lowQuality) {
            factor /= 2f;
        }
        return Math.round((long) width * height * frameRate * factor);
    }

    /**
     * The format's bit rate, or -1 when it has none.
     */
    public static int getBitrate(MediaFormat format) {
        if (format != null && format.containsKey(MediaFormat.KEY_BIT_RATE)) {
            return format.getInteger(MediaFormat.KEY_BIT_RATE);
        }
        return -1;
    }

    /**
     * The bit rate moved into the codec's supported range for the mime type. Returns -1 when the
     * codec has no video capabilities for it or does not support the size and frame rate.
     */
    public static int clampBitrate(int bitrate, MediaCodec codec, String mime, int width, int height, int frameRate) {
        try {
            MediaCodecInfo.VideoCapabilities capabilities = codec.getCodecInfo().getCapabilitiesForType(mime).getVideoCapabilities();
            if (capabilities == null) {
                return -1;
            }
            if (width > 0 && height > 0 && frameRate > 0 && !capabilities.areSizeAndRateSupported(width, height, frameRate)) {
                return -1;
            }
            Range<Integer> range = capabilities.getBitrateRange();
            return range.clamp(bitrate);
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
