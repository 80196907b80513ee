// Stand-in for OpenCV (native, not part of this build): matrices, flips, resizing and colour
// conversion are done in Java on 8-bit data; no native library, so no cascade detection.
package org.opencv.core;

import android.graphics.Bitmap;

/** The Java work behind the imgproc and imgcodecs calls of this stand-in. */
public final class MatOps {

    public static void resize(Mat src, Mat dst, Size dsize, double fx, double fy) {
        int width = dsize.width > 0 ? (int) dsize.width : (int) Math.round(src.cols * fx);
        int height = dsize.height > 0 ? (int) dsize.height : (int) Math.round(src.rows * fy);
        Mat source = src == dst ? src.t().t() : src;
        dst.create(height, width, source.type);
        float xRatio = width > 1 ? (float) (source.cols - 1) / (width - 1) : 0;
        float yRatio = height > 1 ? (float) (source.rows - 1) / (height - 1) : 0;
        for (int r = 0; r < height; r++) {
            float y = r * yRatio;
            int y0 = (int) y;
            int y1 = Math.min(y0 + 1, source.rows - 1);
            float dy = y - y0;
            for (int c = 0; c < width; c++) {
                float x = c * xRatio;
                int x0 = (int) x;
                int x1 = Math.min(x0 + 1, source.cols - 1);
                float dx = x - x0;
                for (int ch = 0; ch < source.channels(); ch++) {
                    float top = (source.get(y0, x0, ch) & 0xff) * (1 - dx) + (source.get(y0, x1, ch) & 0xff) * dx;
                    float bottom = (source.get(y1, x0, ch) & 0xff) * (1 - dx) + (source.get(y1, x1, ch) & 0xff) * dx;
                    dst.set(r, c, ch, (byte) Math.round(top * (1 - dy) + bottom * dy));
                }
            }
        }
    }

    /** NV21: height rows of luma, then height/2 rows of interleaved V, U for each 2x2 block. */
    public static void nv21ToRgba(Mat src, Mat dst) {
        int width = src.cols;
        int height = src.rows * 2 / 3;
        dst.create(height, width, CvType.CV_8UC4);
        for (int r = 0; r < height; r++) {
            for (int c = 0; c < width; c++) {
                int luma = src.get(r, c, 0) & 0xff;
                int v = (src.get(height + r / 2, c & ~1, 0) & 0xff) - 128;
                int u = (src.get(height + r / 2, c | 1, 0) & 0xff) - 128;
                dst.set(r, c, 0, clamp(luma + 1.402f * v));
                dst.set(r, c, 1, clamp(luma - 0.344f * u - 0.714f * v));
                dst.set(r, c, 2, clamp(luma + 1.772f * u));
                dst.set(r, c, 3, (byte) 0xff);
            }
        }
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }

    /** The matrix as a bitmap: one channel as gray, four as RGBA. */
    public static Bitmap toBitmap(Mat mat) {
        int[] pixels = new int[mat.rows * mat.cols];
        for (int r = 0; r < mat.rows; r++) {
            for (int c = 0; c < mat.cols; c++) {
                int red = mat.get(r, c, 0) & 0xff;
                int green = mat.channels() == 4 ? mat.get(r, c, 1) & 0xff : red;
                int blue = mat.channels() == 4 ? mat.get(r, c, 2) & 0xff : red;
                int alpha = mat.channels() == 4 ? mat.get(r, c, 3) & 0xff : 0xff;
                pixels[r * mat.cols + c] = (alpha << 24) | (red << 16) | (green << 8) | blue;
            }
        }
        return Bitmap.createBitmap(pixels, mat.cols, mat.rows, Bitmap.Config.ARGB_8888);
    }
}
