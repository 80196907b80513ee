// Stand-in for OpenCV (native, not part of this build): matrices, flips, resizing and colour
// conversion are done in Java on 8-bit data; no native library, so no cascade detection.
package org.opencv.android;

import org.opencv.core.Mat;

public class CameraBridgeViewBase {

    /** A camera frame as a gray (luma) matrix and as an RGBA matrix. */
    public interface CvCameraViewFrame {
        Mat gray();

        Mat rgba();
    }
}
