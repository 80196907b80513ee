// Stand-in for the camera engine's core renderer. The engine (filters, stickers, face and hand
// effects) is not part of this build: this renderer shows the camera frames as they come,
// captures the shown frame as a photo and records the frames as a video, with no GL effects.
package com.snowcorp.snow.camera;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.peldatia.nb.common.camera.CameraManagerCreator;
import com.peldatia.nb.common.encoder.AbsMovieEncoder;
import com.peldatia.nb.common.encoder.mediacodec.MovieEncoder4MediaCodec;
import com.peldatia.nb.common.opengl.texture.RecordTextureDrawer;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.snow.database.sharedpref.CameraConfigSharedPref;
import com.peldatia.snow.media.MediaType;
import com.snowcorp.snow.camera.drawer.DrawerData;
import com.snowcorp.snow.camera.drawer.SnowBasicDrawer;
import com.snowcorp.snow.camera.gl.BufferUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the camera preview of CameraManagerCreator's camera on a GLSurfaceView. The mode says
 * what happens to the next frames: CAPTURING_IMAGE reads the next frame back as a photo and
 * returns to PREVIEWING; the encoding modes record the frames until the mode is PREVIEWING again.
 */
public abstract class CoreRenderer implements GLSurfaceView.Renderer {

    public enum Mode {
        PREVIEWING, CAPTURING_IMAGE, ENCODING_VIDEO, ENCODING_ANIM_GIF
    }

    protected final GLSurfaceView glSurfaceView;
    protected IRenderProcessListener renderProcessListener = new IRenderProcessListener() {
    };
    protected RenderableChecker renderableChecker;
    protected CameraConstants.CameraRatio cameraRatio = CameraConfigSharedPref.getPrefs().getCameraRatio();
    protected int surfaceWidth;
    protected int surfaceHeight;
    protected boolean audioEnabled = true;
    /** The recording size; 0 records at the surface size. */
    protected int encodeWidth;
    protected int encodeHeight;

    private volatile Mode mode = Mode.PREVIEWING;
    private volatile boolean paused;
    private final float[] transformMatrix = new float[16];
    private final DrawerData cameraFrame = new DrawerData();
    private SurfaceTexture surfaceTexture;
    private SnowBasicDrawer cameraDrawer;
    private SnowBasicDrawer screenDrawer;
    private AbsMovieEncoder encoder;
    private long recordingStartedAt;

    protected CoreRenderer(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
    }

    public void setRenderProcessListener(IRenderProcessListener renderProcessListener) {
        this.renderProcessListener = renderProcessListener;
    }

    public void setRenderableChecker(RenderableChecker renderableChecker) {
        this.renderableChecker = renderableChecker;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        glSurfaceView.requestRender();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            glSurfaceView.requestRender();
        }
    }

    /** Milliseconds recorded so far, 0 when not recording. */
    public long getRecordingTime() {
        return encoder == null ? 0L : System.currentTimeMillis() - recordingStartedAt;
    }

    /** Ready once the surface shows the camera and nothing is being captured. */
    public boolean isCaptureReady() {
        return surfaceTexture != null && surfaceWidth > 0 && mode == Mode.PREVIEWING && encoder == null;
    }

    public void setCameraRatio(CameraConstants.CameraRatio cameraRatio) {
        this.cameraRatio = cameraRatio;
    }

    /** The camera restarts at the new ratio; afterTask runs once it has. */
    public void changeCameraRatio(CameraConstants.CameraRatio cameraRatio, Runnable afterTask) {
        this.cameraRatio = cameraRatio;
        CameraManagerCreator.getInstance().changeRatio(cameraRatio, afterTask);
    }

    public void runOnGlThread(Runnable runnable) {
        glSurfaceView.queueEvent(runnable);
    }

    /** Stops a recording and frees the GL objects on the GL thread. */
    public void release() {
        glSurfaceView.queueEvent(() -> {
            stopEncoding();
            if (cameraDrawer != null) {
                cameraDrawer.release();
                screenDrawer.release();
                cameraDrawer = null;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        cameraFrame.setTextureId(textures[0]);
        surfaceTexture = new SurfaceTexture(textures[0]);
        surfaceTexture.setOnFrameAvailableListener(texture -> glSurfaceView.requestRender());
        cameraDrawer = new SnowBasicDrawer(true);
        screenDrawer = new SnowBasicDrawer(false);
        renderProcessListener.onGlInitializeCompleted();
        startCameraPreview(surfaceTexture);
    }

    /** Starts the camera on the renderer's texture; the listener hears when it runs. */
    protected void startCameraPreview(SurfaceTexture surfaceTexture) {
        CameraManagerCreator.getInstance().startPreviewWithRatio(surfaceTexture, cameraRatio,
                () -> renderProcessListener.onSurfaceReady());
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        cameraDrawer.setOutputSize(width, height);
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (surfaceTexture == null || paused) {
            return;
        }
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transformMatrix);
        long timestamp = surfaceTexture.getTimestamp();
        DrawerData frame = cameraDrawer.draw(cameraFrame, transformMatrix, BufferUtil.TEXTURE_BUFFER, timestamp);
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        screenDrawer.draw(frame, timestamp);
        onFrameDrawn(frame.getTextureId(), surfaceTexture);

        switch (mode) {
            case CAPTURING_IMAGE:
                mode = Mode.PREVIEWING;
                renderProcessListener.onCaptureStarted();
                onPhotoCaptured(readFrame());
                break;
            case ENCODING_VIDEO:
            case ENCODING_ANIM_GIF:
                if (encoder == null) {
                    startEncoding();
                }
                encoder.drawFrame(frame.getTextureId(), surfaceTexture);
                break;
            default:
                stopEncoding();
                break;
        }
        renderProcessListener.onPostRender();
    }

    /** The frame on the surface, right side up. */
    protected Bitmap readFrame() {
        ByteBuffer pixels = ByteBuffer.allocateDirect(surfaceWidth * surfaceHeight * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        pixels.rewind();
        Bitmap upsideDown = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
        upsideDown.copyPixelsFromBuffer(pixels);
        android.graphics.Matrix flip = new android.graphics.Matrix();
        flip.preScale(1.0f, -1.0f);
        return Bitmap.createBitmap(upsideDown, 0, 0, surfaceWidth, surfaceHeight, flip, false);
    }

    private void startEncoding() {
        File outputFile = ImageProcess.getTmpMovieFile(String.valueOf(System.currentTimeMillis()));
        encoder = createEncoder();
        encoder.setConfig(new AbsMovieEncoder.EncoderConfig(EGL14.eglGetCurrentContext(), outputFile,
                encodeWidth > 0 ? encodeWidth : surfaceWidth, encodeHeight > 0 ? encodeHeight : surfaceHeight,
                new RecordTextureDrawer(CameraManagerCreator.getInstance().isMirrored()), false, audioEnabled, getClass().getSimpleName()));
        final String encoderName = encoder.getEncoderName();
        encoder.setEncoderListener(new AbsMovieEncoder.EncoderListener() {
            @Override
            public void onError(Exception e) {
                renderProcessListener.onCaptureException(e);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                renderProcessListener.onEncoderStopped(encoderName);
            }

            @Override
            public void onFileSaved(String absolutePath) {
                // a stream leaves no file
                if (absolutePath != null) {
                    onVideoRecorded(encoderName, new File(absolutePath));
                }
            }
        });
        recordingStartedAt = System.currentTimeMillis();
        encoder.startEncoding();
    }

    private void stopEncoding() {
        if (encoder != null) {
            encoder.stopEncoding();
            encoder = null;
        }
    }

    /** The encoder that records this renderer's frames. */
    protected AbsMovieEncoder createEncoder() {
        return new MovieEncoder4MediaCodec();
    }

    /** Each frame shown, as the 2D texture it was drawn from (on the GL thread). */
    protected void onFrameDrawn(int textureId, SurfaceTexture surfaceTexture) {
    }

    /** A photo was read back from the surface (on the GL thread). */
    protected void onPhotoCaptured(Bitmap bitmap) {
        renderProcessListener.onCaptureCompleted(MediaType.IMAGE, null, bitmap);
    }

    /** The recording was written to videoFile by the named encoder. */
    protected void onVideoRecorded(String encoderName, File videoFile) {
        renderProcessListener.onVideoSaved(encoderName, videoFile);
    }
}
