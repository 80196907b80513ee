/*
 * Base renderer that binds itself to a SnowGLTextureView and forwards resume, pause, render and
 * ratio requests to it. Every forwarding call does nothing while no view is attached. View ratio
 * changes are always applied on the main thread; from any other thread they are posted through a
 * handler shared by all instances.
 */
package com.peldatia.nb.common.component.view.renderer;

import android.os.Handler;
import android.os.Looper;

import com.peldatia.nb.common.component.view.gl.GLTextureView;
import com.peldatia.nb.common.component.view.gl.SnowGLTextureView;

import javax.microedition.khronos.opengles.GL10;

public abstract class AbsSnowGlTextureRenderer implements GLTextureView.Renderer {
    protected SnowGLTextureView textureView;
    protected final static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The view is stored even when null, which detaches it. A view that already has a renderer
     * keeps that renderer, so this one is stored but not installed.
     */
    public void attachView(SnowGLTextureView textureView) {
        this.textureView = textureView;
        if (this.textureView != null && !this.textureView.hasRenderer()) {
            this.textureView.setRenderer(this);
        }
    }

    public void resumeRender() {
        if (this.textureView != null) {
            this.textureView.onResume();
        }
    }

    public void pauseRender() {
        if (this.textureView != null) {
            this.textureView.onPause();
        }
    }

    public void requestRender() {
        if (this.textureView != null) {
            this.textureView.requestRender();
        }
    }

    private void applyViewRatio(float viewRatio) {
        if (this.textureView != null) {
            this.textureView.setViewRatio(viewRatio);
        }
    }

    /**
     * Subclasses may call this from any thread. Off the main thread the change is applied later,
     * to whatever view is attached when the posted task runs.
     */
    protected void updateViewRatio(final float viewRatio) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            applyViewRatio(viewRatio);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    applyViewRatio(viewRatio);
                }
            });
        }
    }

    public void setFitRatioEnabled(boolean enabled) {
        if (this.textureView != null) {
            this.textureView.setEnableFitRatio(enabled);
        }
    }

    @Override
    public void onSurfaceDestroyed(GL10 gl) {
    }
}
