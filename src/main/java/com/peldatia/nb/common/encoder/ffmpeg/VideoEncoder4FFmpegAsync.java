/*
 * Encodes GL texture frames into a video file through a native FFmpeg encoder at 15 frames per
 * second, drawing in its own recordable EGL context created from the given one. prepare sizes the
 * output, creates the EGL core and window surface and makes it current. It then builds the YUV
 * converter, encoder, readback texture, buffer pool and transform, and sets the encoding flag
 * last. encodeFrame does nothing until that flag is set; it then runs the draw, YUV conversion,
 * readback and encode chain. releaseResources clears the flag first, then frees the native and GL
 * objects.
 */
package com.peldatia.nb.common.encoder.ffmpeg;

import android.opengl.EGLContext;
import android.opengl.Matrix;

import com.peldatia.nb.common.encoder.AbsMovieEncoder;
import com.peldatia.nb.common.encoder.AbsVideoEncoder;
import com.peldatia.nb.common.encoder.BitrateHelper;
import com.peldatia.nb.common.opengl.gles.EglCore;
import com.peldatia.nb.common.opengl.gles.WindowSurface;
import com.peldatia.nb.common.opengl.texture.OutputTextureNative;
import com.peldatia.nb.common.opengl.texture.PixelBufferPool;
import com.peldatia.nb.common.opengl.texture.RGB2YUVTexture;
import com.peldatia.nb.common.opengl.texture.TextureDrawer;
import com.snowcorp.snow.camera.drawer.DrawerData;
import com.snowcorp.snow.camera.drawer.SnowBasicDrawer;
import com.snowcorp.snow.camera.gl.BufferUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Encodes GL texture frames into a video file through the native FFmpeg encoder,
 * using its own EGL context and window surface.
 */
public class VideoEncoder4FFmpegAsync extends AbsVideoEncoder {


    private FFmpegEncoderNative encoderNative;
    private OutputTextureNative outputTexture;
    private RGB2YUVTexture yuvTexture;
    private SnowBasicDrawer basicDrawer;
    private EglCore eglCore;
    /**
     * Made current in prepare and swapped in encodeFrame. Since EGL current state is per thread,
     * frames should be encoded on the thread that called prepare.
     */
    private WindowSurface windowSurface;

    private PixelBufferPool pixelBufferPool;
    private AtomicLong startTime = new AtomicLong(-1);
    private AtomicLong frameIndex = new AtomicLong(0);
    private float[] transformMatrix;
    /**
     * Set true at the end of prepare and false in releaseResources; encodeFrame ignores frames
     * while it is false.
     */
    private AtomicBoolean encoding = new AtomicBoolean(false);

    /**
     * final output file (local file system)
     */
    private File outputFile;
    /**
     * When false, adjustSize forces a 320x240 output.
     */
    private boolean adaptiveSize = true;

    public VideoEncoder4FFmpegAsync(final int width, final int height, final EGLContext eglContext, final TextureDrawer textureDrawer,
                                    boolean needAdaptiveSize, String filePath, boolean keepVideoQuality) {
        super(height, width, eglContext, textureDrawer, filePath, keepVideoQuality);
        // The encoder writes to this temporary path derived from outputPath, and getOutputFile
        // returns it.
        this.outputFile = new File(AbsVideoEncoder.getTempVideoPath(this.outputPath));
        this.adaptiveSize = needAdaptiveSize;
    }

    public File getOutputFile() {
        return outputFile;
    }

    /**
     * Encode 1 frame.
     * A frame is encoded only when the frame index advances.
     *
     * @param texMatrix   opengl texture matrix
     * @param textureId   current frame texture id
     * @param frameTimeNs nano second
     */
    public void encodeFrame(float[] texMatrix, int textureId, long frameTimeNs) {
        if (encoding.get()) {
            if (startTime.get() < 0) {
                startTime.set(frameTimeNs);
            }

            long timeFromStart = frameTimeNs - startTime.get();

            // milliseconds from start divided by the frame duration in milliseconds (15 fps)
            int newPT = (int) ((long) (0.000001f * timeFromStart) / 66.666664f);

            // Only a strictly later index is encoded, so repeated or earlier timestamps are
            // skipped. Index 0 is never encoded because frameIndex starts at 0.
            if (frameIndex.get() < newPT) {
                frameIndex.set(newPT);

                // The buffer is taken from the pool before drawing and returned once the encoder
                // has consumed it.
                long buffer = pixelBufferPool.obtain();

                DrawerData data = new DrawerData();
                data.setTextureId(textureId);

                DrawerData drawnTexture = basicDrawer.draw(data, transformMatrix, BufferUtil.TEXTURE_BUFFER, 0L);
                // Conversion, readback and buffer swap run while holding the AbsMovieEncoder.class
                // lock, so they never overlap with other code holding that lock. The encode call
                // itself runs outside it.
                synchronized (AbsMovieEncoder.class) {
                    yuvTexture.drawToTexture(drawnTexture.getTextureId());
                    this.outputTexture.drawNative2PixelPtr(yuvTexture.getTextureId(), buffer, false);
                    windowSurface.swapBuffers();
                }

                encoderNative.processEncodingWithPtr(buffer, newPT);
                pixelBufferPool.recycle(buffer);

            }
        }


    }

    public void prepare() {
        // Keeps the constructor size, because adjustSize overwrites the fields and needs the input
        // ratio.
        int originalWidth = videoStreamWidth;
        int originalHeight = videoStreamHeight;

        // the output size is adjusted only outside live mode
        if (!isLiveMode) {
            adjustSize(originalWidth, originalHeight);
        }

        // The recordable EGL core and window surface must be current before the GL objects below
        // are created, since they belong to this context.
        eglCore = new EglCore(eglContext, EglCore.FLAG_RECORDABLE);
        windowSurface = new WindowSurface(eglCore, videoStreamWidth, videoStreamHeight);
        windowSurface.makeCurrent();

        yuvTexture = new RGB2YUVTexture();
        yuvTexture.initProgram();
        yuvTexture.setSize(videoStreamWidth, videoStreamHeight);

        // 15 fps
        int mTotalBitrate = BitrateHelper.chooseBitrate(videoStreamWidth, videoStreamHeight, 15, true, false);
        encoderNative = new FFmpegEncoderNative();
        encoderNative.init(videoStreamWidth, videoStreamHeight, mTotalBitrate, this.outputFile.getAbsolutePath());

        outputTexture = new OutputTextureNative();
        outputTexture.initNative(yuvTexture.getOutputWidth(), yuvTexture.getOutputHeight());

        pixelBufferPool = new PixelBufferPool(outputTexture);


        basicDrawer = new SnowBasicDrawer(true);
        basicDrawer.setOutputSize(videoStreamWidth, videoStreamHeight);

        transformMatrix = new float[16];
        float[] projection = new float[16];
        // The clip range is fixed at -1..1 on both axes with no aspect correction, so the drawn
        // frame fills the output whatever the input ratio.
        Matrix.orthoM(projection, 0, -1.0f, 1.0f, -1.0f, 1.0f, -1.0f, 1.0f);

        // rotate by 90 degrees and mirror horizontally
        float[] rotation = new float[16];
        Matrix.setIdentityM(rotation, 0);
        Matrix.rotateM(rotation, 0, 90.0f, 0.0f, 0.0f, 1.0f);
        Matrix.scaleM(rotation, 0, -1.0f, 1.0f, 0.0f);
        // The result is projection times rotation, so vertices are rotated 90 degrees and mirrored
        // first, with depth flattened by the zero z scale.
        Matrix.multiplyMM(transformMatrix, 0, projection, 0, rotation, 0);

        // Set last, so encodeFrame never runs while objects are still being created.
        encoding.set(true);
    }


    private void releaseResources() {
        startTime.set(-1);
        frameIndex.set(0);
        // Cleared before anything is freed, so later encodeFrame calls return early.
        encoding.set(false);

        if (encoderNative != null) {
            encoderNative.release(); //need to call release.
            encoderNative = null;
        }

        if (outputTexture != null) {
            outputTexture.releaseNative();
            outputTexture = null;
        }

        if (yuvTexture != null) {
            yuvTexture.release();
            yuvTexture = null;
        }

        if (pixelBufferPool != null) {
            pixelBufferPool.releaseAll();
            pixelBufferPool = null;
        }

        // The window surface is released before the EGL core it was created on.
        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }

        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }

    }

    public void stop() {
        if (encoderNative != null) {
            // stop calls stopEncoding before releasing, while finish only releases.
            encoderNative.stopEncoding();
        }

        releaseResources();
    }

    public void finish() {
        releaseResources();
    }

    private void adjustSize(int originalWidth, int originalHeight) {

        // With adaptive size off, the output is 320x240 whatever the input.
        if (adaptiveSize == false) {
            videoStreamWidth = 320;
            videoStreamHeight = 240;
            return;
        }


        // 800x480 maps to 640x480. On every device, any other size has its width capped at 1280
        // and its height following the input ratio, truncated. For example, 1920x1080 becomes
        // 1280x720 and 640x360 stays 640x360.
        if (videoStreamWidth == 800 && videoStreamHeight == 480) {
            videoStreamWidth = 640;
            videoStreamHeight = 480;
        } else {
            //validate and adjust video width and height.
            if (videoStreamWidth > 1280) {
                videoStreamWidth = 1280;
            }
            float originalRatio = (float) originalHeight / (float) originalWidth;

            videoStreamHeight = (int) (originalRatio * videoStreamWidth);

            return;
        }


    }


}
