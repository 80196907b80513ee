/*
 * Displays the profile image as the upper-right quarter of a circle centred on the bottom-left
 * corner of the bounds, with transparent strips along the left and bottom edges.
 */
package com.peldatia.snow.feature.messenger.channel.view.displayer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.Drawable;

public class RightTopBitmapDisplayer extends BaseProfileBitmapDisplayer {

    @Override
    public Drawable createDrawable(Bitmap bitmap) {
        return new RightTopDrawable(bitmap, borderWidth);
    }

    private static class RightTopDrawable extends BaseProfileDrawable {

        public RightTopDrawable(Bitmap profileBitmap, int borderWidth) {
            super(profileBitmap, borderWidth);
        }

        @Override
        int getCenterX(int width, int height) {
            return 0;
        }

        @Override
        int getCenterY(int width, int height) {
            return height;
        }

        @Override
        int getRadius(int width, int height) {
            // For 100x80 bounds the center is (0, 80) and the radius is 80, so the quarter covers
            // x 0..80 and y 0..80.
            return Math.min(width, height);
        }

        @Override
        BitmapShader createShader(int width, int height) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawRect(0, 0, width, height, bitmapPaint);

            // Both strips follow the quarter's straight edges. With borderWidth 4 in 100x80
            // bounds, columns 0..4 and rows 76..80 become transparent.
            bitmapCanvas.drawRect(0, 0, borderWidth, height, cutoutPaint);
            bitmapCanvas.drawRect(0, height - borderWidth, width, height, cutoutPaint);

            return new BitmapShader(bitmap, TileMode.CLAMP, TileMode.CLAMP);
        }
    }
}
