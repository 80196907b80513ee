/*
 * Draws an image with a glass-style overlay on top and a rounded border whose opacity fades in and
 * out. On each layout change it rebuilds the overlay bitmap at the view's size and insets the
 * border rectangle. onDraw paints the image, then the overlay, then the border. fadeIn and fadeOut
 * animate only the border paint's alpha in the configured color, redrawing on every frame, and
 * cancelAnimations jumps any running fade to its end.
 */
package com.peldatia.nb.common.component.view.tiny;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.peldatia.nb.common.component.SimpleAnimatorListener;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;

public class TinyVideoCoverView extends AppCompatImageView {

    /**
     * Both sizes are computed once when the class loads and are shared by every instance.
     */
    private static final float strokeWidth = ScreenUtil.dipToPixels(1.5f);
    private static final float cornerRadius = ScreenUtil.dipToPixels(7f);

    /**
     * Border paint; it starts fully transparent, so no border shows until fadeIn runs.
     */
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Its SRC_OUT mode keeps this white fill only where the pixels already in the bitmap are
     * transparent.
     */
    private Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap overlayBitmap;

    /**
     * bounds is drawingRect inset by half the stroke width, so the stroke, which is centred on its
     * path, stays inside the view.
     */
    private RectF bounds = new RectF();
    private Rect drawingRect = new Rect();
    /**
     * Border RGB; its alpha is not used because both fades replace it.
     */
    private int color;

    private ValueAnimator fadeInAnimator;
    private ValueAnimator fadeOutAnimator;

    public TinyVideoCoverView(Context context) {
        this(context, null);
    }

    public TinyVideoCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TinyVideoCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        final TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.TinyVideoCoverView);
        String colorString = attributeArray.getString(0);
        attributeArray.recycle();

        // An absent or empty attribute gives a white border.
        if (TextUtils.isEmpty(colorString)) {
            color = Color.WHITE;
        } else {
            color = Color.parseColor(colorString);
        }

        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        clearPaint.setColor(Color.WHITE);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }

    /**
     * The glass drawable is drawn over the whole rect, then filled with SRC_OUT. The result is
     * white where the drawable was transparent and clear where it was opaque; a pixel at 25%
     * drawable alpha becomes white at 75%.
     */
    private Bitmap buildOverlay() {

        Bitmap maskBitmap = Bitmap.createBitmap(drawingRect.width(), drawingRect.height(), Bitmap.Config.ARGB_8888);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.img_not_chat_tag_cover_glass);
        drawable.setBounds(drawingRect);

        Canvas maskBitmapCanvas = new Canvas(maskBitmap);
        drawable.draw(maskBitmapCanvas);
        maskBitmapCanvas.drawRect(drawingRect, clearPaint);

        return maskBitmap;
    }

    /**
     * Built once and reused; each start ramps the border alpha from 0 to 255 over 700 ms, so an
     * animated value of 0.5 gives an alpha of 127.
     */
    public void fadeIn() {
        if (fadeInAnimator == null) {
            fadeInAnimator = ValueAnimator.ofFloat(0f, 1f);
            fadeInAnimator.setDuration(700L);
            fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float floatValue = (Float) animation.getAnimatedValue();
                    int alpha = (int) (255 * floatValue);
                    strokePaint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
                    invalidate();
                }
            });
        }
        fadeInAnimator.start();
    }

    public void fadeOut() {
        // A running fade-in is ended first, which jumps the border to full alpha before the
        // fade-out starts from 1.
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.end();
        }
        if (fadeOutAnimator == null) {
            fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
            fadeOutAnimator.setDuration(700L);
            fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float floatValue = (Float) animation.getAnimatedValue();
                    int alpha = (int) (255 * floatValue);
                    strokePaint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
                    invalidate();
                }
            });

            // Setting the paint to transparent at the end returns it to its initial state.
            fadeOutAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    strokePaint.setColor(Color.TRANSPARENT);
                    invalidate();
                }
            });
        }
        fadeOutAnimator.start();
    }

    /**
     * ValueAnimator.end jumps to the final value, so a fade-in cut short leaves the border opaque
     * and a fade-out cut short leaves it transparent.
     */
    public void cancelAnimations() {
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.end();
        }

        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The overlay is drawn from the origin over the image, and the border is drawn last so it
        // sits on top.
        canvas.drawBitmap(overlayBitmap, 0, 0, null);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Work is done only when the position or size changed, and the old overlay is recycled
        // before it is replaced. A stroke width of 1.5 insets bounds by 0.75 on each side.
        if (changed) {
            getDrawingRect(drawingRect);
            bounds.set(drawingRect);
            bounds.inset(strokePaint.getStrokeWidth() / 2, strokePaint.getStrokeWidth() / 2);

            if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                overlayBitmap.recycle();
            }

            overlayBitmap = buildOverlay();
        }
    }
}
