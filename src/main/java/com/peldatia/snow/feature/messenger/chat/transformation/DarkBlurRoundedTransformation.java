/*
 * Glide transformation that cuts an image to the shape of a drawable and then paints a colour over
 * it as a rounded rectangle. Each transform call draws the drawable onto an output bitmap, draws
 * the source image with SRC_IN so it only lands where the drawable left pixels, and then fills a
 * rounded rectangle over the result. The rects, paints and drawable are instance fields reused and
 * mutated on every call.
 */
package com.peldatia.snow.feature.messenger.chat.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.peldatia.nb.common.NbApplication;

/**
 * 이미지를 drawable 모양으로 자른 뒤 둥근 사각형으로 색을 덮어 씌우는 Transformation
 */
public class DarkBlurRoundedTransformation extends BitmapTransformation {

    /**
     * Reused on every transform; it always ends up as the full output area, 0,0 to
     * outWidth,outHeight.
     */
    private Rect bounds = new Rect();
    private RectF rectF = new RectF();
    private Rect srcRect = new Rect();
    /**
     * Its SRC_IN mode keeps the source image only where the mask drawable already painted pixels.
     */
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn with normal blending, so fillColor's alpha decides how much of the image shows
     * through.
     */
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float radius;
    private Drawable drawable;

    /**
     * The context is used only to reach Glide's bitmap pool; the mask drawable is loaded from the
     * application context, and rx is used as both corner radii of the overlay.
     */
    public DarkBlurRoundedTransformation(Context context, float rx, int fillColor, @DrawableRes int resId) {
        super(Glide.get(context).getBitmapPool());
        this.radius = rx;

        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        drawable = ContextCompat.getDrawable(NbApplication.getAppContext(), resId);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The pool may return null when no bitmap of this size is free, so a new one is created.
        Bitmap dstBmp = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (dstBmp == null) {
            dstBmp = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }

        bounds.set(0, 0, outWidth, outHeight);
        rectF.set(bounds);
        // The whole source is scaled onto the output without keeping its aspect ratio; a 400x300
        // source into a 200x200 output is scaled by 0.5 horizontally and about 0.67 vertically.
        srcRect.set(0, 0, toTransform.getWidth(), toTransform.getHeight());

        // The drawable must be drawn first, because SRC_IN in the next step depends on the pixels
        // already on the canvas.
        drawable.setBounds(bounds);
        Canvas canvas = new Canvas(dstBmp);
        drawable.draw(canvas);

        // SRC_IN: drawable로 먼저 그린 모양 안쪽에만 이미지가 그려짐
        canvas.drawBitmap(toTransform, srcRect, bounds, maskPaint);

        // 이미지 위에 색을 덮어 씌움
        canvas.drawRoundRect(rectF, radius, radius, fillPaint);

        return dstBmp;
    }

    @Override
    public String getId() {
        // Glide uses this id to tell transformations apart; it is built from the class name and
        // the radius.
        return DarkBlurRoundedTransformation.class.getSimpleName() + "(radius=" + radius + ")";
    }
}
