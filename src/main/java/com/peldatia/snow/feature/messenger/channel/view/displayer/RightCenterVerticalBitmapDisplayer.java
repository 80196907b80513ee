/*
 * Displays the profile image center-cropped to the bounds as the right half of a circle centred on
 * the left edge at mid-height, with a transparent strip along that edge. It keeps the aspect
 * ratio. onBoundsChange scales the image to cover the bounds, crops the middle into a bounds-sized
 * bitmap, cuts the strip and installs the result as drawPaint's shader, and draw fills the circle
 * with it.
 */
package com.peldatia.snow.feature.messenger.channel.view.displayer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.Drawable;

public class RightCenterVerticalBitmapDisplayer extends BaseProfileBitmapDisplayer {

    @Override
    public Drawable createDrawable(Bitmap bitmap) {
        return new CenterVerticalDrawable(bitmap, borderWidth);
    }

    private static class CenterVerticalDrawable extends Drawable {

        private final BitmapShader shader;
        private final RectF bitmapRect = new RectF();
        private final RectF scaledRect = new RectF();
        private final Rect srcRect = new Rect();
        private final Paint drawPaint;
        private final Paint shaderPaint;
        private final Paint cutoutPaint;
        private int borderWidth;

        private Matrix matrix = new Matrix();

        public CenterVerticalDrawable(Bitmap profileBitmap, int borderWidth) {
            shader = new BitmapShader(profileBitmap, TileMode.CLAMP, TileMode.CLAMP);
            bitmapRect.set(0, 0, profileBitmap.getWidth(), profileBitmap.getHeight());
            drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            shaderPaint.setShader(shader);
            this.borderWidth = borderWidth;
            cutoutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cutoutPaint.setColor(Color.WHITE);
            cutoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // Center Y and radius use integer half height, so odd heights round down: a height of
            // 81 gives 40.
            canvas.drawCircle((float) 0.0, (float)(bounds.height() / 2), (float)(bounds.height() / 2), drawPaint);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        protected void onBoundsChange(Rect rect) {

            super.onBoundsChange(rect);

            // The larger ratio is the cover scale, making both scaled sides at least the bounds'
            // size. A 200x100 image in 50x50 bounds gets max(0.25, 0.5) = 0.5, which gives 100x50.
            float scale = Math.max( (float)rect.width() / bitmapRect.width() , (float)rect.height() / bitmapRect.height());

            matrix.reset();
            matrix.postScale(scale, scale);

            matrix.mapRect(scaledRect, bitmapRect);

            // The int cast drops any fraction, so a width of 100.6 becomes 100.
            srcRect.set(0, 0, (int) scaledRect.width(), (int) scaledRect.height());

            Bitmap tempBitmap = Bitmap.createBitmap((int)bitmapRect.width(), (int)bitmapRect.height(), Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(tempBitmap);
            // The shader has no local matrix, so this copies the source pixels one to one while
            // applying shaderPaint's alpha and color filter.
            tempCanvas.drawRect(bitmapRect, shaderPaint);

            Bitmap temp2Bitmap = Bitmap.createScaledBitmap(tempBitmap,srcRect.width(), srcRect.height(), true);

            // Center-crop the scaled image to the bounds
            int left = (srcRect.width() - rect.width()) / 2;
            int top =  (srcRect.height() - rect.height()) / 2;

            // In the 100x50 example, left is (100-50)/2 = 25 and top is 0, giving a window of
            // 25..75 across and 0..50 down.
            srcRect.set(left , top , left + rect.width(), top + rect.height());

            Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height() , Bitmap.Config.ARGB_8888);

            Canvas bitmapCanvas = new Canvas(bitmap);

            bitmapCanvas.drawBitmap(temp2Bitmap, srcRect, rect, null);
            // The strip lies on the circle's flat edge at x = 0, and SRC_OUT turns it transparent.
            bitmapCanvas.drawRect(0, 0, borderWidth, rect.height(), cutoutPaint);

            // Only bitmap is still needed, kept alive by the shader built next.
            tempBitmap.recycle();
            temp2Bitmap.recycle();

            drawPaint.setShader(new BitmapShader(bitmap, TileMode.CLAMP, TileMode.CLAMP));
        }

        @Override
        public void setAlpha(int alpha) {
            // Affects pixels copied in the next onBoundsChange, because draw paints with
            // drawPaint.
            shaderPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            shaderPaint.setColorFilter(cf);
        }

    }

}
