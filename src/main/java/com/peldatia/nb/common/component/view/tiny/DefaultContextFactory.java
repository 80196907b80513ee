/*
 * Serves as a GLSurfaceView context factory. createContext asks EGL for a context from
 * getContextAttribs with EGL_NO_CONTEXT as the share context. destroyContext turns a failed
 * destroy into an exception carrying the EGL error in hex.
 */
package com.peldatia.nb.common.component.view.tiny;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates an OpenGL ES 2 context that shares nothing, and destroys it.
 */
public class DefaultContextFactory implements GLSurfaceView.EGLContextFactory {

    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    /**
     * Overridable. The list is key and value pairs ended by EGL_NONE, and a fresh array is
     * returned on each call.
     */
    protected int[] getContextAttribs() {
        return new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, getContextAttribs());
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        if (!egl.eglDestroyContext(display, context)) {
            throw new RuntimeException("eglDestroyContext failed: 0x" + Integer.toHexString(egl.eglGetError()));
        }
    }
}
