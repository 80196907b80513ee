// Stand-in for OpenCV (native, not part of this build): matrices, flips, resizing and colour
// conversion are done in Java on 8-bit data; no native library, so no cascade detection.
package org.opencv.imgcodecs;

import android.graphics.Bitmap;

import org.opencv.core.Mat;
import org.opencv.core.MatOps;

import java.io.FileOutputStream;
import java.io.IOException;

public class Imgcodecs {

    /** Writes the matrix as a JPEG when the name ends in .jpg or .jpeg, else as PNG; false on failure. */
    public static boolean imwrite(String fileName, Mat image) {
        if (image.empty()) {
            return false;
        }
        String lower = fileName.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            return MatOps.toBitmap(image).compress(format, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
