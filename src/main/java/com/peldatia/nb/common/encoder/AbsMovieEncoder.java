/*
 * Base for movie encoders. It holds an EncoderConfig, the output file, the audio flag and a
 * 16-float transform matrix, and it owns a named handler thread on which subclasses run work
 * through post(). Subclasses supply drawing, start, stop and the encoder name. shutdown() quits
 * the thread, and isRunning() reports whether that thread is still alive.
 */
package com.peldatia.nb.common.encoder;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;

import com.peldatia.nb.common.opengl.texture.TextureDrawer;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.SnowHandlerThread;

import java.io.File;

public abstract class AbsMovieEncoder {

    protected boolean audioEnabled;
    protected File outputFile;
    protected EncoderConfig config;
    /**
     * Sized for a 4x4 matrix stored as 16 floats.
     */
    public final float[] transformMatrix = new float[16];

    /**
     * Callbacks for start, stop, saved file and errors; null until setEncoderListener is called.
     */
    public EncoderListener listener;

    public abstract void drawFrame(int textId, SurfaceTexture st);

    public abstract void startEncoding();

    public abstract void stopEncoding();

    public abstract String getEncoderName();

    public interface EncoderListener {
        void onError(Exception e);
        void onStart();
        void onStop();
        void onFileSaved(String absolutePath);
    }

    public static class EncoderConfig {
        public final File outputFile;
        public final int width;
        public final int height;
        public final EGLContext eglContext;
        public final TextureDrawer drawer;
        public final boolean useSoftwareEncoder;
        public final boolean audioEnabled;
        public final String tag;
        public final boolean forceSoftware;

        public EncoderConfig(EGLContext eglContext, File outputFile,
                             int width, int height, TextureDrawer drawer,
                             boolean useSoftwareEncoder, boolean audioEnabled, String tag) {
            // The shorter constructor passes forceSoftware as false.
            this(eglContext, outputFile, width, height, drawer, useSoftwareEncoder, audioEnabled, tag, false);
        }

        public EncoderConfig(EGLContext eglContext, File outputFile,
                             int width, int height, TextureDrawer drawer,
                             boolean useSoftwareEncoder, boolean audioEnabled,
                             String tag, boolean forceSoftware) {
            this.outputFile = outputFile;
            this.width = width;
            this.height = height;
            this.eglContext = eglContext;
            this.drawer = drawer;
            this.useSoftwareEncoder = useSoftwareEncoder;
            this.audioEnabled = audioEnabled;
            this.tag = tag;
            this.forceSoftware = forceSoftware;
        }

        @Override
        public String toString() {
            return "EncoderConfig: " + width + "x" + height + " @ to '" + outputFile.toString();
        }
    }

    public void setConfig(EncoderConfig encoderConfig) {
        this.config = encoderConfig;
        // audioEnabled is copied only when an output file is given; otherwise it keeps its
        // previous value.
        if (null != encoderConfig && null != encoderConfig.outputFile) {
            this.outputFile = encoderConfig.outputFile;
            this.audioEnabled = encoderConfig.audioEnabled;
        } else {
            // no output file given: use a default one
            this.outputFile = ImageProcess.getTmpMovieFile();
        }
    }

    public void setEncoderListener(EncoderListener listener) {
        this.listener = listener;
    }

    /**
     * Created together with the encoder; its name is the class name followed by Thread.
     */
    private SnowHandlerThread encoderThread = new SnowHandlerThread(AbsMovieEncoder.class.getSimpleName() + "Thread");

    protected void post(Runnable runnable) {
        if (null != encoderThread) {
            // Runnables go to encoderThread instead of running on the caller's thread.
            encoderThread.post(runnable);
        }
    }

    protected void quitHandlerThread() {
        if (null != encoderThread) {
            // Uses quitSafely only where AppUtils reports at least JellyBean MR2, and falls back
            // to quit on older versions.
            if (AppUtils.isAtLeastJellyBeanMr2()) {
                encoderThread.quitSafely();
            } else {
                encoderThread.quit();
            }
        }
    }

    public void shutdown() {
        quitHandlerThread();
    }

    public String getOutputPath () {
        // Null only while no output file has been set.
        return outputFile == null ? null : outputFile.getAbsolutePath();
    }

    public boolean isRunning() {
        return encoderThread == null ? false : encoderThread.isAlive();
    }
}
