/*
 * Transform for android-gif-drawable that masks every GIF frame with the shape of a drawable. On
 * each draw it renders the current frame into a private buffer: the drawable is painted first,
 * then the frame is added with SRC_IN so it only shows inside that shape. The buffer is then drawn
 * onto the target canvas. A lock covers the rendering and the final draw because the buffer and
 * rects are shared fields.
 */
package com.peldatia.snow.feature.messenger.chat.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import pl.droidsonroids.gif.transforms.Transform;

/**
 * Gif이미지에 둥근 모양을 주고 싶은 경우 사용하는 Transform 클래스
 */
public class GifRoundedCornersTransformation implements Transform {
    private Rect dstRect = new Rect();
    private Rect srcRect = new Rect();
    /**
     * The SRC_IN paint used only inside renderFrame; onDraw's own paint parameter shadows it.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;

    public GifRoundedCornersTransformation(Context context, @DrawableRes int resId) {
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        drawable = ContextCompat.getDrawable(context, resId);
    }

    /**
     * Private output bitmap, kept between frames while the canvas size stays the same.
     */
    private Bitmap buffer;
    private final Object lock = new Object();

    /**
     * Left empty; the target size is taken from the canvas on every draw.
     */
    @Override
    public void onBoundsChange(Rect bounds) {

    }

    /**
     * Reuses the buffer when width and height match and clears it to transparent, otherwise
     * recycles it and makes a new one; e.g. going from 300x300 to 300x400 replaces it.
     */
    private void renderFrame(int width, int height, Bitmap frame) {
        if (buffer == null) {
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else if (width != buffer.getWidth() || height != buffer.getHeight()) {
            buffer.recycle();
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            buffer.eraseColor(Color.TRANSPARENT);
        }
        dstRect.set(0, 0, width, height);
        srcRect.set(0, 0, frame.getWidth(), frame.getHeight());
        drawable.setBounds(dstRect);
        Canvas canvas = new Canvas(buffer);
        drawable.draw(canvas);
        // SRC_IN: drawable 모양 안쪽에만 프레임을 그림
        if (!frame.isRecycled()) {
            canvas.drawBitmap(frame, srcRect, dstRect, paint);
        }
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint, Bitmap buffer) {
        synchronized (lock) {
            renderFrame(canvas.getWidth(), canvas.getHeight(), buffer);
            canvas.drawBitmap(this.buffer, null, dstRect, paint);
        }
    }
}
