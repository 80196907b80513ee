// Stand-in for the camera engine's GL drawer base class (filters and effects are not part of
// this build): drawers here copy frames without effects.
package com.snowcorp.snow.camera.drawer;

import java.nio.FloatBuffer;

/** A pass over a frame texture. Needs a current GL context. */
public abstract class AbsSnowGLDrawer {
    protected int width;
    protected int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The size of the texture the pass draws into. */
    public void setOutputSize(int width, int height) {
        setSize(width, height);
    }

    /** Whether the pass has anything to draw at this frame time. */
    public boolean isActive(long timeUs) {
        return true;
    }

    /** Draws the data's texture and returns the data naming the texture that holds the result. */
    public abstract DrawerData draw(DrawerData data, long timeUs);

    /** As draw(data, timeUs), reading the texture through texMatrix and texCoords where the pass supports it. */
    public DrawerData draw(DrawerData data, float[] texMatrix, FloatBuffer texCoords, long timeUs) {
        return draw(data, timeUs);
    }
}
