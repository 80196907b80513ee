/*
 * Base for the quarter-circle profile drawables. On each bounds change the image is stretched to
 * the bounds. The subclass's createShader then renders it into a bounds-sized bitmap with border
 * strips made transparent, and that bitmap becomes drawPaint's shader. draw then fills the
 * subclass's circle with it, so subclasses supply only geometry and strips.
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

/**
 * Shows the image inside a circle whose center and radius subclasses place relative to the bounds,
 * so only part of the circle is visible.
 */
public abstract class BaseProfileDrawable extends Drawable {

    private final RectF viewRect = new RectF();

    protected final int borderWidth;
    protected final BitmapShader shader;
    private final RectF bitmapRect;
    private final Paint drawPaint;
    protected final Paint bitmapPaint;
    protected final Paint cutoutPaint;

    public BaseProfileDrawable(Bitmap profileBitmap, int borderWidth) {
        // CLAMP repeats edge pixels outside the image. The local matrix that fits it to the bounds
        // is set in onBoundsChange.
        shader = new BitmapShader(profileBitmap, TileMode.CLAMP, TileMode.CLAMP);
        bitmapRect = new RectF(0, 0, profileBitmap.getWidth(), profileBitmap.getHeight());
        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        bitmapPaint.setShader(shader);
        this.borderWidth = borderWidth;
        cutoutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cutoutPaint.setColor(Color.WHITE);
        // SRC_OUT keeps the source only where the destination is empty. A white rect drawn over
        // opaque image pixels therefore leaves them transparent, cutting a gap rather than
        // painting white.
        cutoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }

    // Circle placement and the shader holding the image with its border strips cut out
    abstract int getCenterX(int width, int height);
    abstract  int getCenterY(int width, int height);
    abstract int getRadius(int width, int height);
    abstract BitmapShader createShader(int width, int height);

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawCircle(getCenterX(bounds.width(), bounds.height()), getCenterY(bounds.width(), bounds.height()), getRadius(bounds.width(), bounds.height()), drawPaint);
    }

    @Override
    public int getOpacity() {
        // Translucent because everything outside the circle and inside the cut strips is left
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect rect) {

        super.onBoundsChange(rect);

        viewRect.set(0.0f, 0.0f, rect.width(), rect.height());

        Matrix matrix = new Matrix();
        // FILL scales each axis independently, so the aspect ratio is not kept. A 200x100 image in
        // 50x50 bounds scales by 0.25 across and 0.5 down.
        matrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.FILL);

        shader.setLocalMatrix(matrix);

        // Must follow setLocalMatrix, because createShader paints through bitmapPaint, whose
        // shader was just rescaled. A zero width or height makes Bitmap.createBitmap throw.
        drawPaint.setShader(createShader(rect.width(), rect.height()));
    }
    @Override
    public void setAlpha(int alpha) {
        // Applies to the paint that createShader draws the image with, not to drawPaint, which
        // draw uses.
        bitmapPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        bitmapPaint.setColorFilter(cf);
    }
}
