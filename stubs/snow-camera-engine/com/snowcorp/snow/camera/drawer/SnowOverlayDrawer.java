// Stand-in for the camera engine's overlay drawer: draws the overlay texture as it is; the
// caller sets up blending.
package com.snowcorp.snow.camera.drawer;

public class SnowOverlayDrawer extends SnowBasicDrawer {

    public SnowOverlayDrawer() {
        super(false);
    }
}
