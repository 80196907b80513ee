// Stand-in for OpenCV (native, not part of this build): matrices, flips, resizing and colour
// conversion are done in Java on 8-bit data; no native library, so no cascade detection.
package org.opencv.core;

/** A list of rectangles, as a detector fills it; without a native detector it stays empty. */
public class MatOfRect extends Mat {

    public Rect[] toArray() {
        return new Rect[0];
    }
}
