package com.peldatia.nb.common.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * Formats for the app's MediaCodec encoders: H.264 from a surface and AAC-LC from 16-bit PCM.
 */
public class MediaCodecUtil {

    private static final String VIDEO_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final String AUDIO_MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final int DEFAULT_FRAME_RATE = 30;
    private static final int I_FRAME_INTERVAL_SECONDS = 1;
    private static final int MAX_LONG_SIDE = 1280;
    private static final int MAX_SHORT_SIDE = 720;
    private static final int AUDIO_MAX_INPUT_SIZE = 16384;

    /**
     * Audio settings per use: camera recordings, tiny (preview-sized) clips and live casts. All
     * are 44.1 kHz mono, as the microphone is recorded.
     */
    public enum AUDIO_FORMAT_TYPE {
        CAMERA(44100, 1, 128000),
        TINY(44100, 1, 64000),
        LIVE(44100, 1, 96000);

        final int sampleRate;
        final int channelCount;
        final int bitRate;

        AUDIO_FORMAT_TYPE(int sampleRate, int channelCount, int bitRate) {
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
            this.bitRate = bitRate;
        }
    }

    public static MediaFormat createAudioFormat(AUDIO_FORMAT_TYPE type) {
        MediaFormat format = MediaFormat.createAudioFormat(AUDIO_MIME, type.sampleRate, type.channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, type.bitRate);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, AUDIO_MAX_INPUT_SIZE);
        return format;
    }

    public static MediaFormat createCameraAudioFormat() {
        return createAudioFormat(AUDIO_FORMAT_TYPE.CAMERA);
    }

    /**
     * Surface-input H.264 at the given frame rate with a key frame every second; the bit rate
     * comes from BitrateHelper.chooseBitrate for the size and rate.
     */
    public static MediaFormat createVideoFormatAtRate(int width, int height, int frameRate, boolean highQuality) {
        MediaFormat format = MediaFormat.createVideoFormat(VIDEO_MIME, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BitrateHelper.chooseBitrate(width, height, frameRate, highQuality, false));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL_SECONDS);
        return format;
    }

    public static MediaFormat createVideoFormatForQuality(int width, int height, boolean highQuality) {
        return createVideoFormatAtRate(width, height, DEFAULT_FRAME_RATE, highQuality);
    }

    public static MediaFormat createVideoFormat(int width, int height) {
        return createVideoFormatAtRate(width, height, DEFAULT_FRAME_RATE, false);
    }

    /**
     * Shrinks the size, keeping its aspect ratio, until the long side is at most 1280 and the
     * short side at most 720; both results are even. Smaller sizes only get rounded down to even.
     * For example 1080x1920 gives 720x1280.
     */
    public static int[] scaleToMaxSize(int width, int height) {
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float scale = Math.min(1f, Math.min((float) MAX_LONG_SIDE / longSide, (float) MAX_SHORT_SIDE / shortSide));
        int scaledWidth = Math.round(width * scale) & ~1;
        int scaledHeight = Math.round(height * scale) & ~1;
        return new int[]{scaledWidth, scaledHeight};
    }

    public static boolean isCodecConfig(MediaCodec.BufferInfo bufferInfo) {
        return (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
    }
}
