package com.peldatia.nb.common.component.view.tiny;

import android.opengl.GLSurfaceView;

/**
 * Picks the EGL config of a TinyGLSurfaceView.
 */
public interface EGLConfigChooser extends GLSurfaceView.EGLConfigChooser {
}
