// Stand-in for OpenCV (native, not part of this build): matrices, flips, resizing and colour
// conversion are done in Java on 8-bit data; no native library, so no cascade detection.
package org.opencv.objdetect;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Size;

/** A cascade detector. Cascades run in the native library, which is absent: it loads none and finds nothing. */
public class CascadeClassifier {

    public CascadeClassifier(String fileName) {
    }

    /** True: no cascade is loaded. */
    public boolean empty() {
        return true;
    }

    public void detectMultiScale(Mat image, MatOfRect objects, double scaleFactor, int minNeighbors, int flags,
                                 Size minSize, Size maxSize) {
    }
}
