package com.peldatia.nb.common.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.view.View;

import com.peldatia.nb.common.DirectoryManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Screen captures and the geometry of the compact share card that shows them: the card is the
 * screen shrunk by COMPACT_RATIO and centred.
 */
public class CaptureUtil {

    private static final float COMPACT_RATIO_PORTRAIT = 0.8f;
    private static final float COMPACT_RATIO_LANDSCAPE = 0.6f;
    private static final int JPEG_QUALITY = 95;

    private static float compactRatio(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? COMPACT_RATIO_LANDSCAPE : COMPACT_RATIO_PORTRAIT;
    }

    /**
     * Card size over screen size when fromFullScreen is false; when true, the inverse, i.e. the
     * scale at which the card covers the whole screen (the start of its entry animation).
     */
    public static PointF getScreenRatio(int orientation, boolean fromFullScreen) {
        float ratio = compactRatio(orientation);
        return fromFullScreen ? new PointF(1f / ratio, 1f / ratio) : new PointF(ratio, ratio);
    }

    /**
     * Margins (left, top, right, bottom) in pixels that centre the card on the screen.
     */
    public static RectF getRectForType(int orientation) {
        Point screen = ScreenUtil.getScreenSize();
        float ratio = compactRatio(orientation);
        float horizontal = screen.x * (1f - ratio) / 2f;
        float vertical = screen.y * (1f - ratio) / 2f;
        return new RectF(horizontal, vertical, horizontal, vertical);
    }

    /**
     * Draws the activity's whole window (status bar area included) into a new bitmap.
     */
    public static Bitmap captureWindow(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decorView.getWidth()), Math.max(1, decorView.getHeight()), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap capture(Activity activity) {
        return captureWindow(activity);
    }

    /**
     * Writes the bitmap as a JPEG into the media folder and tells the media scanner about it.
     */
    public static File saveBitmap(Activity activity, Bitmap bitmap) {
        File file = new File(DirectoryManager.getMediaDirectory(), System.currentTimeMillis() + "c.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            throw new IllegalStateException("capture save failed: " + file, e);
        }
        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return file;
    }

    public static File save(Activity activity, Bitmap bitmap) {
        return saveBitmap(activity, bitmap);
    }
}
