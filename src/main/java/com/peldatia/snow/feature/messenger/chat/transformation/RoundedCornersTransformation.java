/*
 * Glide transformation that cuts an image to the shape of a drawable, such as a rounded rectangle.
 * The drawable is painted onto an output bitmap first, and the source is then drawn with SRC_IN so
 * only pixels inside that shape stay. The rects, paint and drawable are instance fields reused on
 * each call.
 */
package com.peldatia.snow.feature.messenger.chat.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.peldatia.nb.common.NbApplication;

public class RoundedCornersTransformation extends BitmapTransformation {
    private Rect dstRect = new Rect();
    private Rect srcRect = new Rect();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Drawable drawable;
    /**
     * Kept only to build the id.
     */
    private int resId;

    /**
     * The context serves only to reach Glide's bitmap pool; the drawable itself comes from the
     * application context.
     */
    public RoundedCornersTransformation(Context context, @DrawableRes int resId) {
        super(Glide.get(context).getBitmapPool());

        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        drawable = ContextCompat.getDrawable(NbApplication.getAppContext(), resId);
        this.resId = resId;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A null from the pool means no matching bitmap was free, so a fresh one is allocated.
        Bitmap dstBmp = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (dstBmp == null) {
            dstBmp = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }

        dstRect.set(0, 0, outWidth, outHeight);
        // The full source is stretched onto the output; a 600x400 source into 200x200 is scaled by
        // 1/3 across and 1/2 down, without keeping its ratio.
        srcRect.set(0, 0, toTransform.getWidth(), toTransform.getHeight());
        drawable.setBounds(dstRect);
        Canvas canvas = new Canvas(dstBmp);
        drawable.draw(canvas);
        // SRC_IN: drawable 모양 안쪽에만 이미지를 그림
        canvas.drawBitmap(toTransform, srcRect, dstRect, paint);

        return dstBmp;
    }

    @Override
    public String getId() {
        // The id combines the class name and the mask drawable, so Glide treats instances
        // with the same mask as the same transformation.
        return RoundedCornersTransformation.class.getSimpleName() + resId;
    }
}
