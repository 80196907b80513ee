// Stand-in for OpenCV (native, not part of this build): matrices, flips, resizing and colour
// conversion are done in Java on 8-bit data; no native library, so no cascade detection.
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;

    void onManagerConnected(int status);
}
