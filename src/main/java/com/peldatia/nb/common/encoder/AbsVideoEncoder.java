/*
 * Base for video encoders, holding the source size, EGL context, drawer, output path and aspect
 * flag. The stream size starts equal to the source size and is left for subclasses to adjust, and
 * the shorter constructor leaves outputPath null.
 */
package com.peldatia.nb.common.encoder;

import android.opengl.EGLContext;

import com.peldatia.nb.common.opengl.texture.TextureDrawer;

public abstract class AbsVideoEncoder {

    protected AbsVideoEncoder(int width, int height, EGLContext eglContext,
                           TextureDrawer drawer, String outputPath, boolean keepAspect) {

        this.width = width;
        this.height = height;
        this.videoStreamWidth = width;
        this.videoStreamHeight = height;
        this.eglContext = eglContext;
        this.drawer = drawer;
        this.outputPath = outputPath;
        this.keepAspect = keepAspect;
    }

    protected AbsVideoEncoder(int width, int height, EGLContext eglContext,
                           TextureDrawer drawer, boolean keepAspect) {

        this(width, height, eglContext, drawer, null, keepAspect);
    }

    protected EGLContext eglContext;
    protected TextureDrawer drawer;
    protected int width;
    protected int height;
    protected String outputPath;
    protected boolean keepAspect;
    /** The encoded size; starts at width x height, and encoders may adjust it in prepare(). */
    protected int videoStreamWidth;
    protected int videoStreamHeight;
    /** Live streams keep the stream size as given. */
    protected boolean isLiveMode;

    /**
     * Appends a fixed suffix, e.g. "/x/out.mp4" becomes "/x/out.mp4_temp_video.mp4"; a null path
     * gives "null_temp_video.mp4".
     */
    public static String getTempVideoPath(String outputPath) {
        return outputPath + "_temp_video.mp4";
    }
}
