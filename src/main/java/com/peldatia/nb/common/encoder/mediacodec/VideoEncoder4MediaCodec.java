/*
 * Encodes OpenGL-drawn frames as H.264 through a MediaCodec input surface and hands its output to
 * a MuxerCallback. prepare scales the size, configures and starts the codec, and wraps the codec's
 * input surface in an EGL window surface made current on the calling thread. Each drawFrame first
 * drains pending output, then draws and swaps with its presentation time. release drains to end of
 * stream only if the muxer started, then frees everything and reports that the video track has
 * ended.
 */
package com.peldatia.nb.common.encoder.mediacodec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.os.Build;
import android.view.Surface;

import com.peldatia.nb.common.encoder.AbsMovieEncoder;
import com.peldatia.nb.common.encoder.AbsVideoEncoder;
import com.peldatia.nb.common.encoder.MediaCodecUtil;
import com.peldatia.nb.common.opengl.gles.EglCore;
import com.peldatia.nb.common.opengl.gles.WindowSurface;
import com.peldatia.nb.common.opengl.texture.TextureDrawer;
import com.peldatia.nb.common.util.MLog;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoEncoder4MediaCodec extends AbsVideoEncoder {
    private EglCore eglCore;
    private WindowSurface windowSurface;
    private Surface inputSurface;
    private MediaCodec codec;
    private MediaFormat format;
    private MediaCodec.BufferInfo bufferInfo;

    private TrackIndex trackIndex = new TrackIndex();
    private MuxerCallback muxerCallback;

    public VideoEncoder4MediaCodec(
            int width, int height,
            EGLContext eglContext, TextureDrawer drawer,
            String fileName, boolean audioEnabled) {
        super(width, height, eglContext, drawer, fileName, audioEnabled);
    }

    /**
     * Stopping an already stopped codec throws IllegalStateException, so release still runs in the
     * finally block. The codec is freed before its input surface and EGL objects. The track-end
     * report comes last and its exceptions are swallowed, so teardown always completes.
     */
    private void releaseEncoder() {
        try {
            if (codec != null) {
                codec.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            MLog.logLevel1("Already released");
        } finally {
            if (codec != null) {
                codec.release();
            }
            codec = null;
        }

        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }

        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }

        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }

        try {
            muxerCallback.onTrackEnded(TrackType.VIDEO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws IOException if no AVC encoder can be created. As MediaCodec requires, the input
     * surface is created after configure and before start. The drawer is sized to the scaled
     * dimensions so rendering fills the encoded frame.
     */
    public void prepare() throws java.io.IOException {
        int[] scaledSize = MediaCodecUtil.scaleToMaxSize(width, height);
        int scaledWidth = scaledSize[0];
        int scaledHeight = scaledSize[1];

        bufferInfo = new MediaCodec.BufferInfo();
        codec = MediaCodec.createEncoderByType("video/avc");
        format = MediaCodecUtil.createVideoFormatForQuality(
                scaledWidth,
                scaledHeight,
                keepAspect);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        inputSurface = codec.createInputSurface();
        eglCore = new EglCore(eglContext, EglCore.FLAG_RECORDABLE);
        windowSurface = new WindowSurface(eglCore, inputSurface, true);
        windowSurface.makeCurrent();

        if (drawer != null) {
            drawer.setOutputSize(scaledWidth, scaledHeight);
        }

        codec.start();
    }

    public void setMuxerCallback(MuxerCallback muxerCallback) {
        this.muxerCallback = muxerCallback;
    }

    /**
     * Draining before drawing moves finished output to the muxer so the codec's output buffers do
     * not fill up. Locking on AbsMovieEncoder.class serializes drawing with any other code that
     * holds the same lock.
     */
    public void drawFrame(float[] matrix, int texId, long offset) {
        MediaCodecHelper.drainEncoder(
                codec,
                bufferInfo,
                muxerCallback,
                TrackType.VIDEO,
                trackIndex,
                false);


        synchronized (AbsMovieEncoder.class) {
            drawer.draw(texId, matrix);

            windowSurface.setPresentationTime(offset);
            windowSurface.swapBuffers();
        }
    }

    /**
     * When the codec is missing or the muxer never started, the end-of-stream drain is skipped and
     * teardown runs at once.
     */
    public void release() {
        try {
            if (codec != null && muxerCallback.isStarted()) {
                // End of stream is signalled and the final drain waits for it, so buffered frames
                // reach the muxer.
                codec.signalEndOfInputStream();
                MediaCodecHelper.drainEncoder(
                        codec,
                        bufferInfo,
                        muxerCallback,
                        TrackType.VIDEO,
                        trackIndex,
                        true);
            }
        } finally {
            releaseEncoder();
        }
    }

}
