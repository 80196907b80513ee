// Stand-in for the camera engine's zoom-out drawer; only its background modes are used.
package com.snowcorp.snow.camera.drawer;

public class SnowZoomOutDrawer {

    /** What fills the screen around a zoomed-out preview. */
    public enum BackgroundMode {
        NONE, COLOR
    }
}
