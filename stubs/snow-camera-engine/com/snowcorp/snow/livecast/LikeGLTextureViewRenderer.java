// Stand-in for the camera engine's like animation renderer: the like layer stays transparent
// (the like effect is not part of this build).
package com.snowcorp.snow.livecast;

import android.opengl.GLES20;
import android.view.View;

import com.peldatia.nb.common.component.view.gl.GLTextureView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class LikeGLTextureViewRenderer implements GLTextureView.Renderer {
    /** The view it renders on; nothing is animated on it. */
    public LikeGLTextureViewRenderer(GLTextureView textureView) {
    }

    /** A like from the button at (x, y); nothing is animated. */
    public void addLike(int x, int y, View view) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void onSurfaceDestroyed(GL10 gl) {
    }
}
