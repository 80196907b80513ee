// Stand-in for the JNI binding of the app's FFmpeg software H.264 encoder (a native library that
// is not available here). It reads frames from native pixel buffers, which only that library can
// do, so this stand-in refuses to start: the software encoding path reports an error instead of
// writing a broken file.
package com.peldatia.nb.common.encoder.ffmpeg;

public class FFmpegEncoderNative {

    public void init(int width, int height, int bitrate, String outputPath) {
        throw new IllegalStateException("FFmpeg software encoder is not available in this build");
    }

    public void processEncodingWithPtr(long pixelPtr, long presentationTime) {
        throw new IllegalStateException("FFmpeg software encoder is not available in this build");
    }

    /**
     * Nothing was started, so there is nothing to stop.
     */
    public void stopEncoding() {
    }

    /**
     * Nothing was allocated, so there is nothing to free.
     */
    public void release() {
    }
}
