// Stand-in for OpenCV (native, not part of this build): matrices, flips, resizing and colour
// conversion are done in Java on 8-bit data; no native library, so no cascade detection.
package org.opencv.imgproc;

import org.opencv.core.Mat;
import org.opencv.core.MatOps;
import org.opencv.core.Size;

public class Imgproc {
    public static final int INTER_LINEAR = 1;
    public static final int COLOR_YUV2RGBA_NV21 = 96;

    /**
     * Resizes to dsize, or when it is empty by the factors fx and fy, with bilinear filtering;
     * dst may be src.
     */
    public static void resize(Mat src, Mat dst, Size dsize, double fx, double fy, int interpolation) {
        MatOps.resize(src, dst, dsize, fx, fy);
    }

    /** Converts an NV21 image (height x 1.5 rows of width) to RGBA of width x height. */
    public static void cvtColor(Mat src, Mat dst, int code, int dstCn) {
        MatOps.nv21ToRgba(src, dst);
    }
}
