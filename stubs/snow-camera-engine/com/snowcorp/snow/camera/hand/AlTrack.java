// Stand-in for the native hand tracker (its library is not part of this build). It reports
// honestly that it cannot start and finds no hands.
package com.snowcorp.snow.camera.hand;

public class AlTrack {

    /** False: there is no tracker to initialise. */
    public boolean init(int width, int height, int detectType) {
        return false;
    }

    public boolean alHandSetTrackSensitivity(float sensitivity) {
        return false;
    }

    /** The number of hands found: none. */
    public int track(byte[] frame, int orientation, int maxHands, int[] results) {
        return 0;
    }

    public boolean release() {
        return true;
    }
}
