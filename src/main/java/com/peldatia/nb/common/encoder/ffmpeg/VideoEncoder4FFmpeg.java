/*
 * Encodes GL texture frames into a video file at 15 frames per second through a native FFmpeg
 * encoder. prepare must run before encodeFrame. It fixes the output size, creates the YUV
 * converter, native encoder, readback texture and buffer pool, and builds the transform matrix.
 * Each accepted frame goes through the basic drawer with that matrix, is converted to YUV, and is
 * read back into a pooled native buffer. That buffer is handed to the encoder with the frame index
 * as its timestamp. stop or finish frees everything and resets the timing state, so a new session
 * can be prepared.
 */
package com.peldatia.nb.common.encoder.ffmpeg;

import android.opengl.EGLContext;
import android.opengl.Matrix;

import com.peldatia.nb.common.encoder.AbsVideoEncoder;
import com.peldatia.nb.common.encoder.BitrateHelper;
import com.peldatia.nb.common.opengl.texture.OutputTextureNative;
import com.peldatia.nb.common.opengl.texture.PixelBufferPool;
import com.peldatia.nb.common.opengl.texture.RGB2YUVTexture;
import com.peldatia.nb.common.opengl.texture.TextureDrawer;
import com.peldatia.nb.common.util.AppUtils;
import com.snowcorp.snow.camera.drawer.AbsSnowGLDrawer;
import com.snowcorp.snow.camera.drawer.DrawerData;
import com.snowcorp.snow.camera.drawer.SnowBasicDrawer;
import com.snowcorp.snow.camera.gl.BufferUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Encodes GL texture frames into a video file through the native FFmpeg encoder,
 * at 15 frames per second.
 */
public class VideoEncoder4FFmpeg extends AbsVideoEncoder {


    /**
     * Timestamp in nanoseconds of the first frame of the session. -1 means no frame has been seen
     * yet, and releaseResources puts it back to -1.
     */
    private AtomicLong startTime = new AtomicLong(-1);
    /**
     * Index, at 15 fps, of the last frame sent to the encoder. It starts at 0, so the very first
     * frame (index 0) is not encoded; encoding begins once the index reaches 1.
     */
    private AtomicLong frameIndex = new AtomicLong(0);

    /**
     * final output file (local file system)
     */
    private File outputFile;
    /**
     * When false, adjustSize forces a 320x240 output instead of deriving the size from the input.
     */
    private boolean adaptiveSize = true;


    private FFmpegEncoderNative encoderNative;
    private OutputTextureNative outputTexture;
    private RGB2YUVTexture yuvTexture;
    private float[] transformMatrix;
    private AbsSnowGLDrawer basicDrawer;

    /**
     * Supplies native pixel buffers, held as long addresses, for outputTexture. Each buffer is
     * obtained and recycled within a single encodeFrame call.
     */
    private PixelBufferPool pixelBufferPool;


    public VideoEncoder4FFmpeg(final int width, final int height, final EGLContext eglContext, final TextureDrawer textureDrawer,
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
     * A frame is encoded only when the frame index at 15 fps changes.
     *
     * @param texMatrix   opengl texture matrix
     * @param textureId   current frame texture id
     * @param frameTimeNs nano second
     */
    public void encodeFrame(float[] texMatrix, int textureId, long frameTimeNs) {
        if (startTime.get() < 0) {
            startTime.set(frameTimeNs);
        }

        long timeFromStart = frameTimeNs - startTime.get();
        // Converts elapsed nanoseconds to seconds, multiplies by 15 and truncates. For example,
        // 200,000,000 ns gives 15 * 0.2 = 3.
        int newPT = (int) (15 * (0.000000001f * timeFromStart));


        // Frames in the same 1/15 s slot as the last encoded one are dropped. Any change of index,
        // including one caused by an earlier timestamp, triggers encoding.
        if (frameIndex.get() != newPT) {
            frameIndex.set(newPT);

            DrawerData data = new DrawerData();
            data.setTextureId(textureId);
            // Draws the input texture to an offscreen texture of the stream size, applying the
            // rotation, mirror and projection built in prepare.
            DrawerData outputTexture = basicDrawer.draw(data, transformMatrix, BufferUtil.TEXTURE_BUFFER, 0L);

            yuvTexture.drawToTexture(outputTexture.getTextureId());
            long buffer = pixelBufferPool.obtain();


            // Reads the YUV texture back into the native buffer so the encoder gets raw pixels.
            // The buffer returns to the pool only after processEncodingWithPtr has used it.
            this.outputTexture.drawNative2PixelPtr(yuvTexture.getTextureId(), buffer, false);
            encoderNative.processEncodingWithPtr(buffer, newPT);
            pixelBufferPool.recycle(buffer);


        }
    }

    public void prepare() {
        // Keeps the size given at construction, because adjustSize overwrites the fields and the
        // aspect comparison below needs the input ratio.
        int originalWidth = videoStreamWidth;
        int originalHeight = videoStreamHeight;

        // the output size is adjusted only outside live mode
        if (!isLiveMode) {
            adjustSize(originalWidth, originalHeight);
        }

        yuvTexture = new RGB2YUVTexture();
        yuvTexture.initProgram();
        yuvTexture.setSize(videoStreamWidth, videoStreamHeight);

        // 15 fps
        int mTotalBitrate = BitrateHelper.chooseBitrate(videoStreamWidth, videoStreamHeight, 15, true, false);
        encoderNative = new FFmpegEncoderNative();
        // The native encoder is created with the adjusted size, the bitrate chosen for 15 fps and
        // the temporary file path.
        encoderNative.init(videoStreamWidth, videoStreamHeight, mTotalBitrate, this.outputFile.getAbsolutePath());

        outputTexture = new OutputTextureNative();
        // The readback target uses the YUV texture's own output dimensions, which need not equal
        // the stream size.
        outputTexture.initNative(yuvTexture.getOutputWidth(), yuvTexture.getOutputHeight());

        pixelBufferPool = new PixelBufferPool(outputTexture);


        basicDrawer = new SnowBasicDrawer(true);
        basicDrawer.setOutputSize(videoStreamWidth, videoStreamHeight);

        transformMatrix = new float[16];
        // Compares height/width of the input and of the adjusted output; when they differ, the
        // horizontal clip range becomes ±ratioView. For example, input 1920x1080 (0.5625) adjusted
        // to 320x240 (0.75) gives an x range of -0.75..0.75.
        float ratioVideo = (float) originalHeight / originalWidth;
        float ratioView = (float) videoStreamHeight / videoStreamWidth;
        float[] projection = new float[16];
        if (ratioVideo == ratioView) {
            Matrix.orthoM(projection, 0, -1.0f, 1.0f, -1.0f, 1.0f, -1.0f, 1.0f);
        } else {
            Matrix.orthoM(projection, 0, -ratioView, ratioView, -1.0f, 1.0f, -1.0f, 1.0f);
        }

        // rotate by 90 degrees and mirror horizontally
        float[] rotation = new float[16];
        Matrix.setIdentityM(rotation, 0);
        Matrix.rotateM(rotation, 0, 90.0f, 0.0f, 0.0f, 1.0f);
        Matrix.scaleM(rotation, 0, -1.0f, 1.0f, 0.0f);
        // The result is projection times rotation, so vertices are rotated and mirrored first,
        // with depth flattened by the zero z scale, then projected.
        Matrix.multiplyMM(transformMatrix, 0, projection, 0, rotation, 0);
    }

    private void releaseResources() {
        // Resetting the timing state lets a later prepare start a new session at index 0.
        startTime.set(-1);
        frameIndex.set(0);

        if (encoderNative != null) {
            encoderNative.release(); //need to call release.
            // Each field is nulled after release, so a second call, such as finish after stop,
            // does nothing more.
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


        // An exact 800x480 input maps to 640x480; every other size depends on the device check
        // below.
        if (videoStreamWidth == 800 && videoStreamHeight == 480) {
            videoStreamWidth = 640;
            videoStreamHeight = 480;
        } else {
            boolean isLG = AppUtils.isLgDevice();

            //validate and adjust video width and height.
            if (isLG) {
                // When AppUtils.isLgDevice returns true, width is capped at 1280 and height
                // follows the input ratio, truncated, so 1920x1080 becomes 1280x720. Otherwise the
                // output is fixed at 640x480.
                if (videoStreamWidth > 1280) {
                    videoStreamWidth = 1280;
                }
                float originalRatio = (float) originalHeight / (float) originalWidth;

                videoStreamHeight = (int) (originalRatio * videoStreamWidth);
            } else {
                videoStreamWidth = 640;
                videoStreamHeight = 480;
            }

            return;
        }


    }


}
