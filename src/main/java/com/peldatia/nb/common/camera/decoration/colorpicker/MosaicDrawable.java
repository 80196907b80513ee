/*
 * Draws a circular window onto the center of a bitmap, used as the mosaic swatch. The bitmap is
 * tiled through a BitmapShader, and setRadius centers an oval of the given diameter on the bitmap.
 * draw shifts the canvas so that oval lands at the drawable's origin while the shader still
 * samples the bitmap's center. Only one instance exists, so setRadius affects every user.
 */
package com.peldatia.nb.common.camera.decoration.colorpicker;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.peldatia.nb.common.util.ScreenUtil;

public class MosaicDrawable extends Drawable {

    private final Paint paint;
    private final Bitmap bitmap;
    private final RectF bounds;

    private static MosaicDrawable instance;

    /**
     * Only the first call's bitmap is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static MosaicDrawable getInstance(Bitmap bitmap) {
        if(instance == null) {
            instance = new MosaicDrawable(bitmap);
        }
        return instance;
    }

    private MosaicDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.paint = new Paint();

        this.paint.setAntiAlias(true);
        this.paint.setDither(true);

        final int halfHeight = this.bitmap.getHeight() / 2;
        final int halfWidth = this.bitmap.getWidth() / 2;
        this.halfHeight = halfHeight;
        this.halfWidth = halfWidth;

        BitmapShader mosaicShader = new BitmapShader(this.bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(mosaicShader);

        // Before setRadius the oval covers the whole bitmap; halving then doubling drops an odd
        // last pixel, so a width of 101 gives 100.
        this.bounds = new RectF(0, 0, halfWidth * 2, halfHeight * 2);
    }

    private int radius;
    private final int halfHeight;
    private final int halfWidth;

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    /**
     * Reported as translucent because the area outside the oval is left unpainted.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * size is a diameter in dp. Example: for a 200x100 bitmap, a conversion to 84px gives radius
     * 42 and bounds from 58,8 to 142,92.
     */
    public void setRadius(float size){
        this.radius = (int) ScreenUtil.dipToPixels(size)/2;
        final int l = halfWidth - radius;
        final int r = halfWidth + radius;
        final int t = halfHeight - radius;
        final int b = halfHeight + radius;
        bounds.set(l, t, r, b);
    }

    @Override
    public void draw(Canvas canvas) {
        final int saveCount = canvas.save();
        canvas.translate(-bounds.left, -bounds.top);
        canvas.drawOval(bounds, paint);
        canvas.restoreToCount(saveCount);
    }

}
