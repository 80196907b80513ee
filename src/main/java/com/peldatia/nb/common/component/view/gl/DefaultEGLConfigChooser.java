/*
 * Picks an EGL framebuffer configuration for a GL texture view from a color spec plus depth and
 * stencil flags. chooseConfig first asks EGL for candidates using the attribute list that
 * buildConfigAttribs builds from the same three fields. It then reads each candidate's sizes back
 * and keeps the first one that meets the stricter test below, falling back to EGL's first
 * candidate. Both methods derive the requested sizes the same way, so a change to one must be
 * mirrored in the other.
 */
package com.peldatia.nb.common.component.view.gl;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class DefaultEGLConfigChooser implements GLTextureView.EGLConfigChooser {

    /**
     * Requested color channel sizes; depth is requested as 16 bits when enabled and stencil as 8
     * bits when enabled.
     */
    SurfaceColorSpec colorSpec = SurfaceColorSpec.RGBA8;
    boolean depthEnabled = true;
    boolean stencilEnabled = false;


    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, GLTextureView.GLESVersion glesVersion) {

        // At most 32 candidates are fetched, so any further matches EGL knows about are never
        // examined.
        EGLConfig[] eglConfigs = new EGLConfig[32];
        int[] numConfigs = new int[1];

        // EGL treats the requested sizes as minimums, so candidates may have deeper color
        // channels, which is why the loop re-checks them.
        if (!egl.eglChooseConfig(display, buildConfigAttribs(glesVersion), eglConfigs, eglConfigs.length, numConfigs)) {
            throw new RuntimeException("eglChooseConfig");
        }

        EGLConfig configFound = null;

        final int
                desiredR = colorSpec.getRedSize(),
                desiredG = colorSpec.getGreenSize(),
                desiredB = colorSpec.getBlueSize(),
                desiredA = colorSpec.getAlphaSize(),
                desiredD = depthEnabled ? 16 : 0,
                desiredS = stencilEnabled ? 8 : 0;


        for (int i = 0; i < numConfigs[0]; i++) {
            EGLConfig cnf = eglConfigs[i];

            //지원되는 colorSpec의 확인.
            int rSize = getConfigAttrib(egl, display, cnf, EGL10.EGL_RED_SIZE);
            int gSize = getConfigAttrib(egl, display, cnf, EGL10.EGL_GREEN_SIZE);
            int bSize = getConfigAttrib(egl, display, cnf, EGL10.EGL_BLUE_SIZE);
            int aSize = getConfigAttrib(egl, display, cnf, EGL10.EGL_ALPHA_SIZE);
            int dSize = getConfigAttrib(egl, display, cnf, EGL10.EGL_DEPTH_SIZE);
            int sSize = getConfigAttrib(egl, display, cnf, EGL10.EGL_STENCIL_SIZE);
            // color must match exactly; alpha, depth and stencil need at least the requested size
            if (rSize == desiredR && gSize == desiredG && bSize == desiredB
                    && aSize >= desiredA && dSize >= desiredD && sSize >= desiredS) {
                configFound = cnf;
                break;
            }
        }


        // If no candidate passes, EGL's first pick is used; when EGL reported zero configs that
        // slot is still null, so null is returned.
        return configFound != null ? configFound : eglConfigs[0];
    }

    /**
     * Reads one attribute of a config; the call's success flag is ignored, so on failure the
     * result stays 0.
     */
    private static int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        int[] value = new int[1];
        egl.eglGetConfigAttrib(display, config, attribute, value);
        return value[0];
    }

    /**
     * Builds the EGL_NONE-terminated list of key/value pairs. For example, with ES 2.0, alpha 8,
     * depth on and stencil off it yields
     * RENDERABLE_TYPE,4,RED,r,GREEN,g,BLUE,b,ALPHA,8,DEPTH,16,NONE, which is 13 ints.
     */
    protected int[] buildConfigAttribs(GLTextureView.GLESVersion glesVersion) {
        final int
                colorR = colorSpec.getRedSize(),
                colorG = colorSpec.getGreenSize(),
                colorB = colorSpec.getBlueSize(),
                colorA = colorSpec.getAlphaSize(),
                depthBits = depthEnabled ? 16 : 0,
                stencilBits = stencilEnabled ? 8 : 0;

        List<Integer> attrs = new ArrayList<Integer>();

        if (glesVersion == GLTextureView.GLESVersion.OpenGLES20) {
            // 4 = EGL_OPENGL_ES2_BIT
            attrs.add(EGL10.EGL_RENDERABLE_TYPE); attrs.add(4);
        }

        attrs.add(EGL10.EGL_RED_SIZE);   attrs.add(colorR);
        attrs.add(EGL10.EGL_GREEN_SIZE); attrs.add(colorG);
        attrs.add(EGL10.EGL_BLUE_SIZE);  attrs.add(colorB);

        // Zero-sized alpha, depth and stencil are left out, so EGL's default minimum of 0 applies
        // to them.
        if (colorA > 0) {
            attrs.add(EGL10.EGL_ALPHA_SIZE); attrs.add(colorA);
        }

        if (depthBits > 0) {
            attrs.add(EGL10.EGL_DEPTH_SIZE); attrs.add(depthBits);
        }

        if (stencilBits > 0) {
            attrs.add(EGL10.EGL_STENCIL_SIZE); attrs.add(stencilBits);
        }

        attrs.add(EGL10.EGL_NONE);

        // Copies the boxed list into the plain int array that eglChooseConfig expects.
        int[] rawAttrs = new int[attrs.size()];
        for (int i = 0; i < attrs.size(); i++) {
            rawAttrs[i] = attrs.get(i);
        }

        return rawAttrs;
    }
}
