package com.peldatia.nb.common.encoder;

import com.peldatia.nb.common.encoder.ffmpeg.MovieEncoder4FFmpeg;
import com.peldatia.nb.common.encoder.mediacodec.MovieEncoder4MediaCodec;
import com.peldatia.nb.common.util.AppUtils;

/**
 * Picks the movie encoder for this device: MediaCodec, which records from an input surface, from
 * API 18 on, and the FFmpeg software encoder below that.
 */
public class MovieEncoderFactory {

    public static AbsMovieEncoder createEncoder() {
        if (AppUtils.isAtLeastApi18()) {
            return new MovieEncoder4MediaCodec();
        }
        return new MovieEncoder4FFmpeg();
    }
}
