/*
 * Rotates each bitmap Glide passes through it by a fixed angle in degrees and returns a new
 * bitmap; getId feeds Glide's cache key, so transformations with the same angle share cached
 * results.
 */
package com.peldatia.nb.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Simple BitmapTransformation that rotates Bitmaps.
 */
public class RotateTransformation extends BitmapTransformation {

    private final float angle;

    public RotateTransformation(Context context, float rotateRotationAngle) {
        super(context);
        angle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // createBitmap sizes the output to the rotated bounds, so rotating a 100x50 bitmap by 90
        // gives 50x100; true enables filtering, which smooths edges at angles that are not
        // multiples of 90; outWidth and outHeight do not affect the result.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public String getId() {
        // Float concatenation: an angle of 90 gives the id rotate90.0.
        return "rotate" + angle;
    }
}
