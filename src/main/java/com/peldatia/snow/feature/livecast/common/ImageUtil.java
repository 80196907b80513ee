/*
 * Static bitmap helpers for live cast: a RenderScript blur plus scale, crop, fit-by-cropping and
 * overlay. blurBitmap writes into a mutable copy and returns the original source when it cannot
 * run or fails. The other helpers are thin wrappers over Bitmap and Canvas calls.
 */
package com.peldatia.snow.feature.livecast.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import com.peldatia.nb.common.NbApplication;

public class ImageUtil {
    /**
     * bitmap 을 blur처리한다.
     */
    public static Bitmap blurBitmap(Bitmap source, int blurRadius) {
        Allocation input = null;
        Allocation output = null;
        RenderScript rs = null;
        ScriptIntrinsicBlur script = null;
        // The copy is mutable and has the source's config. The blur writes into it, so the source
        // stays untouched, and the copy is made even when the source ends up being returned.
        Bitmap outputBitmap = source.copy(source.getConfig(), true);
        // Clamps the radius to 0–25. For example, 40 becomes 25 and -3 becomes 0.
        if (blurRadius > 25) {
            blurRadius = 25;
        } else if (blurRadius < 0) {
            blurRadius = 0;
        }
        try {
            Context context = NbApplication.getAppContext();
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null) {
                // Without application info no RenderScript context can be made, so the unblurred
                // source is returned.
                return source;
            }
            // The context is built for the app's target SDK version.
            rs = RenderScript.create(context, info.targetSdkVersion);
            // The input wraps the source pixels without mipmaps, for script use only.
            input = Allocation.createFromBitmap(rs, source, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            // The output has the same type as the input, so its size and format match the source.
            output = Allocation.createTyped(rs, input.getType());
            // U8_4 is four 8-bit channels per pixel, the format the blur runs on.
            script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(blurRadius);
            script.setInput(input);
            script.forEach(output);
            // Copying into the mutable copy, not the source, is what keeps the caller's bitmap
            // unchanged.
            output.copyTo(outputBitmap);
        } catch (Exception e) {
            // On any failure the caller gets the original source, not the partly written copy.
            return source;
        } finally {
            // The allocations, script and RenderScript context are released on every path,
            // including early returns. A failed destroy is only printed.
            if (input != null) {
                try {
                    input.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (script != null) {
                try {
                    script.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (rs != null) {
                try {
                    rs.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return outputBitmap;
    }

    public static Bitmap scaleBitmap(Bitmap sourceBitmap, int newWidth, int newHeight) {
        // The true flag turns on bilinear filtering for smoother results.
        return Bitmap.createScaledBitmap(sourceBitmap, newWidth, newHeight, true);
    }

    public static Bitmap cropBitmap(Bitmap sourceBitmap, int x, int y, int newWidth, int newHeight) {
        // Throws IllegalArgumentException if the rectangle at (x, y) with this size does not fit
        // inside the source.
        return Bitmap.createBitmap(sourceBitmap, x, y, newWidth, newHeight);
    }

    public static Bitmap fitBitmap(Bitmap sourceBitmap, int width, int height, boolean isAlignRight) {
        // Only crops and never scales, so each side ends at most at its limit and a smaller side
        // is kept. For example, a 1080×1920 source fitted to 720×1280 with isAlignRight keeps
        // columns 360 to 1079 and then the top 1280 rows.
        if (sourceBitmap.getWidth() > width) {// 지정한 width 보다 크다면
            int offset = isAlignRight ? sourceBitmap.getWidth() - width : 0; //우측정렬 플래그 값이 true처리
            sourceBitmap = ImageUtil.cropBitmap(sourceBitmap, offset, 0, width, sourceBitmap
                    .getHeight());
        }
        if (sourceBitmap.getHeight() > height) {// 지정한 height 보다 크다면
            // The height crop always keeps the top rows, whatever the alignment flag.
            sourceBitmap = ImageUtil.cropBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), height);
        }
        return sourceBitmap;
    }

    public static Bitmap overlayBitmap(Bitmap backgroundBitmap, Bitmap overlayBitmap) {
        // The result takes the background's size and config, so any part of the overlay beyond
        // those bounds is clipped.
        Bitmap bmOverlay = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(),
                backgroundBitmap.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(backgroundBitmap, new Matrix(), null);
        // The overlay is drawn at the top-left with no paint, on top of the background.
        canvas.drawBitmap(overlayBitmap, 0, 0, null);
        return bmOverlay;
    }
}
