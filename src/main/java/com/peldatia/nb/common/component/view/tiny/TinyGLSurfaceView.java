package com.peldatia.nb.common.component.view.tiny;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The GL surface of the tiny (chat video note) camera preview.
 */
public class TinyGLSurfaceView extends GLSurfaceView {

    public TinyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
