/*
 * Shows the camera preview on a GL surface drawn by a ChatVideoNoteRenderer and gives the owning
 * layout the renderer's recording controls. The constructor sets up an OpenGL ES 2 context, a
 * config chooser and a context factory, then installs the renderer and puts the surface on top
 * with a transparent format. The chooser asks for 8-bit RGBA with a 16-bit depth buffer and 4x
 * multisampling. The renderer is initialized on attach and on every startPreview, and released on
 * detach. Stickers go both to the renderer and to the shared music sticker player, which is also
 * told whether the view is attached and whether the front camera is active.
 */
package com.peldatia.nb.common.component.view.tiny;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.EGL14;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.peldatia.nb.common.camera.CameraManagerCreator;
import com.peldatia.nb.common.encoder.TinyPreviewEncoder;
import com.peldatia.nb.common.filter.sticker.SnowMusicStickerPlayer;
import com.peldatia.nb.common.object.model.Sticker;
import com.snowcorp.snow.camera.RenderableChecker;
import com.snowcorp.snow.camera.renderer.ChatVideoNoteRenderer;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class TinyCameraPreviewView extends TinyGLSurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = TinyCameraPreviewView.class.getSimpleName();

    /**
     * Every public control below forwards to this renderer; it is built with this view before any
     * GL setup and is never replaced.
     */
    private final ChatVideoNoteRenderer renderer;
    private SurfaceHolder holder;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; setSticker hands it to the
     * music sticker player.
     */
    private boolean attached = false;

    public TinyCameraPreviewView(Context context) {
        this(context, null);
    }

    public TinyCameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        renderer = new ChatVideoNoteRenderer(this);
        setEGLContextClientVersion(2); // OpenGLES 2 사용.

        setEGLConfigChooser(new TinyCameraPreviewView.TinyEGLConfigChooser());
        setEGLContextFactory(new TinyEGLContextFactory());

        setRenderer(renderer);
        setRenderMode(0);

        setPreserveEGLContextOnPause(true);

        // The surface is layered above the window with a transparent pixel format, so pixels the
        // renderer leaves transparent show what lies beneath; the chooser accordingly requires at
        // least 8 alpha bits.
        setZOrderOnTop(true);
        holder = getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);

        holder.addCallback(this);
    }

    /**
     * Makes the view visible, runs renderer.initialize() again (it also runs on attach) and then
     * starts the preview; the layout calls this when the popup is shown, after a cancel, on reset
     * and when a start is deferred.
     */
    public void startPreview() {
        setVisibility(VISIBLE);
        renderer.initialize();
        renderer.startPreview();
    }

    public void setRecordingDuration(long duration) {
        renderer.setRecordingDuration(duration);
    }

    public void setRecordingEnabled(boolean value) {
        renderer.setRecordingEnabled(value);
    }

    public void stopRecording() {
        renderer.stopRecording();
    }

    public void setAudioEnabled(boolean value) {
        renderer.setAudioEnabled(value);
    }

    public boolean isRecording() {
        return renderer.isRecording();
    }

    public boolean isPrepared() {
        return renderer.isPrepared();
    }

    public boolean isEncoding() {
        return renderer.isEncoding();
    }

    /**
     * Clears the renderer's sticker, then routes null through setSticker so the music sticker
     * player is reset as well.
     */
    public void clearSticker() {
        renderer.clearSticker();
        setSticker(null);
    }

    public void switchCamera() {
        renderer.runOnGlThread(renderer::switchCamera);
    }

    public boolean isReadyToRecord() {
        return renderer.isReadyToRecord();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        renderer.initialize();
        attached = true;

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // attached is cleared before release, so a setSticker from here on reports the view as
        // detached.
        attached = false;
        renderer.release();
    }

    public void setCancelable(boolean cancelable) {
        renderer.setCancelable(cancelable);
    }

    public void setEncodeListener(TinyPreviewEncoder.TinyPreviewEncodeListener encodeListener) {
        renderer.setEncodeListener(encodeListener);
    }

    public void setRenderableChecker(RenderableChecker renderableChecker) {
        renderer.setRenderableChecker(renderableChecker);
    }

    public void setSticker(Sticker sticker) {
        renderer.setSticker(sticker);
        SnowMusicStickerPlayer.getInstance().applySticker(
                sticker, attached,
                CameraManagerCreator.getInstance().isFrontCamera());
    }

    public class TinyEGLConfigChooser implements EGLConfigChooser {

        /**
         * Reads one attribute of a config through a one-element out array.
         */
        private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int component) {
            int[] value = new int[1];
            egl.eglGetConfigAttrib(display, config, component, value);
            return value[0];
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            // Up to 32 candidate configs are collected; configsRes[0] receives how many were
            // actually written.
            EGLConfig[] configs = new EGLConfig[32];
            int[] configsRes = new int[1];

            // A false return is an EGL error and aborts; zero matches is not an error and goes to
            // the retry below.
            if (!egl.eglChooseConfig(display, getConfigAttribs(), configs, configs.length, configsRes)) {
                throw new RuntimeException("eglChooseConfig");
            }
            if (configsRes[0] == 0) {
                // no multisampled config: ask again without multisampling
                int[] attribs = getConfigAttribs();
                // Walks the key/value pairs: in the 17-entry list the keys sit at even indices, so
                // sample buffers (index 12) and samples (index 14) get their values set to 0, and
                // EGL_NONE at index 16 is never touched because i + 1 < 17 stops the loop at 14.
                for (int i = 0; i + 1 < attribs.length; i += 2) {
                    if (attribs[i] == EGL10.EGL_SAMPLE_BUFFERS || attribs[i] == EGL10.EGL_SAMPLES) {
                        attribs[i + 1] = 0;
                    }
                }
                if (!egl.eglChooseConfig(display, attribs, configs, configs.length, configsRes)) {
                    throw new RuntimeException("eglChooseConfig");
                }
            }
            EGLConfig config = null;
            // Returns the first candidate with exactly 8 bits each of red, green and blue, at
            // least 8 alpha bits and at least 16 depth bits; an RGB 8/8/8, alpha 8, depth 24
            // config is taken, while an RGB 5/6/5 one is skipped.
            for (int i = 0, cnt = configsRes[0]; i < cnt; i++) {
                config = configs[i];
                int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE);
                int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE);
                int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE);
                int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE);
                int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE);
                int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE);
                if ((r == 8) && (g == 8) && (b == 8) && (a >= 8) && (d >= 16) && (s >= 0)) {
                    return config;
                }
            }
            // no exact match: fall back to the first config
            return configs[0];
        }

        /**
         * Builds a new EGL_NONE-terminated key/value array on every call, so the fallback in
         * chooseConfig can zero the multisampling values without affecting later requests.
         */
        protected int[] getConfigAttribs() {
            List<Integer> attribList = new ArrayList();

            attribList.add(EGL14.EGL_RENDERABLE_TYPE);
            attribList.add(EGL14.EGL_OPENGL_ES2_BIT);

            attribList.add(EGL10.EGL_RED_SIZE);
            attribList.add(8);
            attribList.add(EGL10.EGL_GREEN_SIZE);
            attribList.add(8);
            attribList.add(EGL10.EGL_BLUE_SIZE);
            attribList.add(8);
            attribList.add(EGL10.EGL_ALPHA_SIZE);
            attribList.add(8);

            attribList.add(EGL10.EGL_DEPTH_SIZE);
            attribList.add(16);

            // 4x multisampling
            attribList.add(EGL10.EGL_SAMPLE_BUFFERS);
            attribList.add(1);
            attribList.add(EGL10.EGL_SAMPLES);
            attribList.add(4);

            attribList.add(EGL10.EGL_NONE);

            int[] attribArray = new int[attribList.size()];
            for (int i = 0; i < attribList.size(); i++) {
                attribArray[i] = attribList.get(i);
            }

            return attribArray;
        }
    }

    /**
     * Creates each context with the base factory's getContextAttribs() and EGL_NO_CONTEXT as the
     * share context, so it shares no GL objects with another context.
     */
    private class TinyEGLContextFactory extends DefaultContextFactory {

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            int[] attrs = getContextAttribs();
            return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrs);
        }

    }

}
