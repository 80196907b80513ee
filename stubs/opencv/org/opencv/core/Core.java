// Stand-in for OpenCV (native, not part of this build): matrices, flips, resizing and colour
// conversion are done in Java on 8-bit data; no native library, so no cascade detection.
package org.opencv.core;

public class Core {

    /** Flips around the x axis (0), the y axis (positive) or both (negative); dst may be src. */
    public static void flip(Mat src, Mat dst, int flipCode) {
        Mat source = src == dst ? src.t().t() : src;
        dst.create(source.rows, source.cols, source.type);
        for (int r = 0; r < source.rows; r++) {
            for (int c = 0; c < source.cols; c++) {
                int targetRow = flipCode <= 0 ? source.rows - 1 - r : r;
                int targetCol = flipCode != 0 ? source.cols - 1 - c : c;
                for (int ch = 0; ch < source.channels(); ch++) {
                    dst.set(targetRow, targetCol, ch, source.get(r, c, ch));
                }
            }
        }
    }
}
