/*
 * Displays the profile image as the lower-left quarter of a circle centred on the top-right corner
 * of the bounds, with transparent strips along the top and right edges.
 */
package com.peldatia.snow.feature.messenger.channel.view.displayer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.Drawable;

public class LeftBottomBitmapDisplayer extends BaseProfileBitmapDisplayer {

    @Override
    public Drawable createDrawable(Bitmap bitmap) {
        return new LeftBottomDrawable(bitmap, borderWidth);
    }

    private static class LeftBottomDrawable extends BaseProfileDrawable {

        public LeftBottomDrawable(Bitmap profileBitmap, int borderWidth) {
            super(profileBitmap, borderWidth);
        }

        @Override
        int getCenterX(int width, int height) {
            return width;
        }

        @Override
        int getCenterY(int width, int height) {
            return 0;
        }

        @Override
        int getRadius(int width, int height) {
            // With the center on a corner, using the smaller side as the radius keeps the arc
            // inside the bounds. For 100x80 bounds the quarter spans x 20..100 and y 0..80.
            return Math.min(width, height);
        }

        @Override
        BitmapShader createShader(int width, int height) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawRect(0, 0, width, height, bitmapPaint);

            // Both strips run along the quarter's straight edges. With borderWidth 4 in 100x80
            // bounds, rows 0..4 and columns 96..100 become transparent.
            bitmapCanvas.drawRect(0, 0, width, borderWidth, cutoutPaint);
            bitmapCanvas.drawRect(width - borderWidth, 0, width, height, cutoutPaint);

            return new BitmapShader(bitmap, TileMode.CLAMP, TileMode.CLAMP);
        }
    }
}
