// Stand-in for the SenseTime face SDK (native, licensed; not part of this build). No licence
// exists here: doAuth always refuses, so the app's licence checks keep face tracking off.
package com.sensetime.stmobileapi;

import android.graphics.Bitmap;

public class STUtils {

    /** The pixels of the bitmap, row by row, each packed as B, G, R, A from the high byte down. */
    public static int[] getBGRAImageByte(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i];
            int a = argb >>> 24;
            int r = (argb >> 16) & 0xff;
            int g = (argb >> 8) & 0xff;
            int b = argb & 0xff;
            pixels[i] = (b << 24) | (g << 16) | (r << 8) | a;
        }
        return pixels;
    }
}
