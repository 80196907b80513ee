/*
 * Draws the chat camera button as a stroked circle and, while recording, a progress arc that
 * starts at the top and sweeps clockwise. Callers pick a Status through setButtonStatus, which
 * maps it to a Mode (stroke width, size, bottom margin) and passes both to animateTransition. That
 * method animates colour, stroke width and view bounds over 160 ms, and when the animation stops
 * it commits the new Mode to the layout params. buttonStatus and currentMode switch to the target
 * at once, while layoutMode only catches up when the animation ends or is cancelled. onLayout
 * derives the circle and arc geometry that onDraw uses.
 */
package com.peldatia.snow.feature.messenger.chat.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.SimpleAnimatorListener;
import com.peldatia.nb.common.util.ScreenUtil;

public class ChatCameraButtonView extends View {

    /**
     * Stroke for the main circle; its colour and width are what the animation interpolates, and
     * every new animation starts from their current values.
     */
    private Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stroke for the recording progress arc: blue normally, red after setCancelable(true).
     */
    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ValueAnimator animator;
    private Status buttonStatus = Status.NONE;
    private Mode currentMode = Mode.NONE;
    private Mode layoutMode = Mode.NONE;

    private Rect hitRect = new Rect();
    private RectF arcBounds = new RectF();
    /**
     * Arc length in degrees, set by setProgress and reset to 0 by startRecord.
     */
    private float sweepAngle;
    private float circleDiameter = 0f;

    private static final int blueColor = Color.parseColor("#52cafb");
    private static final int redColor = Color.parseColor("#ff3b65");

    public ChatCameraButtonView(Context context) {
        this(context, null);
    }

    public ChatCameraButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatCameraButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatCameraButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Builds the target rectangle for a mode change: horizontally centred on the current bounds,
     * size to.getSize() square, bottom raised by the margin increase. Example: centreX 100, bottom
     * 500, margins 13 to 16, size 132 gives bottom 497, top 365, left 34, right 166; an odd size
     * loses a pixel to integer division.
     */
    private void computeModeRect(Mode from, Mode to, Rect rect) {
        getHitRect(hitRect);

        int marginBottom = hitRect.bottom - (to.getMargin() - from.getMargin());
        int bottom = marginBottom;
        int top = bottom - to.getSize();

        rect.set(hitRect.centerX() - to.getSize() / 2, top, hitRect.centerX() + to.getSize() / 2, bottom);
    }

    /**
     * The animation is started before the fields are overwritten because it needs the old status
     * and mode as its starting point.
     */
    private void setState(Status status, Mode mode) {
        animateTransition(buttonStatus, status, currentMode, mode);

        buttonStatus = status;
        currentMode = mode;
    }

    /**
     * Shared between animateTransition and its update listener; they are only refilled after any
     * running animator has been cancelled.
     */
    final Rect fromRect = new Rect();
    final Rect toRect = new Rect();

    private void animateTransition(final Status fromStatus, final Status toStatus, final Mode fromMode, final Mode toMode) {
        if (fromStatus == toStatus && fromMode == toMode) return;

        // Cancelling runs the old animation's cancel listener, which commits its target Mode to
        // the layout params; the new animation then continues from whatever colour, stroke width
        // and bounds had been reached.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // Bounds are only captured when the mode changes, and the update listener only moves the
        // view in that same case.
        if (fromMode != toMode) {
            getHitRect(fromRect);
            computeModeRect(fromMode, toMode, toRect);
        }

        int fromColor = outerPaint.getColor();
        final float fromStrokeWidth = outerPaint.getStrokeWidth();

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(160);
        animator.setInterpolator(new DecelerateInterpolator(1.2f));
        animator.addUpdateListener(animatorValue -> {
            float t = (float) animatorValue.getAnimatedValue();

            boolean needInvalidate = false;

            needInvalidate |= updateColor(fromColor, toStatus.getColor(), t);
            needInvalidate |= updateStrokeWidth(fromStrokeWidth, toMode.getStrokeWidth(), t);
            if (fromMode != toMode) {
                // re-layout does not by itself request a redraw
                updateBounds(fromRect, toRect, t);
            }

            if (needInvalidate) {
                // invalidate() must run on the UI thread, so other threads use postInvalidate()
                // instead.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    invalidate();
                } else {
                    postInvalidate();
                }
            }
        });
        // Whether the animation finishes or is cancelled, the target Mode's size and margin go
        // into the layout params so the next layout pass keeps them, and layoutMode records that
        // they were applied.
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                setViewLayoutParams(toMode);
                layoutMode = toMode;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setViewLayoutParams(toMode);
                layoutMode = toMode;
            }
        });
        animator.start();
    }

    /**
     * Returns whether anything changed, which the update listener uses to decide on a redraw.
     */
    private boolean updateStrokeWidth(float fromStrokeWidth, float toStrokeWidth, float t) {
        if (fromStrokeWidth == toStrokeWidth) return false;

        outerPaint.setStrokeWidth(lerp(fromStrokeWidth, toStrokeWidth, t));
        return true;
    }

    private boolean updateColor(int fromColor, int toColor, float t) {
        if (fromColor == toColor) return false;

        outerPaint.setColor(lerpColor(fromColor, toColor, t));
        return true;
    }

    /**
     * Places the view directly with layout() at the interpolated rectangle, without a measure
     * pass. Returns true even when the rectangles are equal and nothing moved.
     */
    private boolean updateBounds(Rect fromRect, Rect toRect, float t) {
        if (!fromRect.equals(toRect)) {
            layout(
                    lerpInt(fromRect.left, toRect.left, t),
                    lerpInt(fromRect.top, toRect.top, t),
                    lerpInt(fromRect.right, toRect.right, t),
                    lerpInt(fromRect.bottom, toRect.bottom, t));
        }
        return true;
    }

    private static float lerp(float from, float to, float f) {
        float range = to - from;
        return from + f * range;
    }

    /**
     * Each ARGB channel, alpha included, is interpolated on its own; a channel going from 0 to 255
     * at f = 0.5 becomes 127.
     */
    private static int lerpColor(int fromColor, int toColor, float f) {
        int fromRed = Color.red(fromColor);
        int toRed = Color.red(toColor);
        int fromGreen = Color.green(fromColor);
        int toGreen = Color.green(toColor);
        int fromBlue = Color.blue(fromColor);
        int toBlue = Color.blue(toColor);
        int fromAlpha = Color.alpha(fromColor);
        int toAlpha = Color.alpha(toColor);

        int red = lerpInt(fromRed, toRed, f);
        int green = lerpInt(fromGreen, toGreen, f);
        int blue = lerpInt(fromBlue, toBlue, f);
        int alpha = lerpInt(fromAlpha, toAlpha, f);

        return Color.argb(alpha, red, green, blue);
    }

    /**
     * The cast truncates toward zero: (0, 10, 0.55) gives 5, and (10, 0, 0.55) gives 10 + (int)
     * -5.5 = 5.
     */
    private static int lerpInt(int from, int to, float f) {
        return from + (int) (f * (to - from));
    }

    /**
     * The parent must supply MarginLayoutParams, otherwise the cast throws.
     */
    private void setViewLayoutParams(Mode mode) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.width = mode.getSize();
        layoutParams.height = mode.getSize();
        layoutParams.bottomMargin = mode.getMargin();
        setLayoutParams(layoutParams);
    }

    /**
     * Starts the arc empty and blue, then switches to RECORD status, which animates toward the
     * RECORD mode.
     */
    public void startRecord() {
        sweepAngle = 0;
        ringPaint.setColor(blueColor);
        setButtonStatus(Status.RECORD);
        invalidate();
    }

    /**
     * Example: progress 1500 of duration 3000 gives 0.5, a 180° arc. A duration of zero yields an
     * infinite or NaN angle because the division is done in float.
     */
    public void setProgress(long progress, long duration) {
        float progressRate = progress / (float) duration;
        sweepAngle = progressRate * 360;
        invalidate();
    }

    /**
     * Called from the constructors. Ending with WAIT starts the first transition, from NONE to
     * SMALL.
     */
    public void init(Context context) {
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setColor(Status.NONE.getColor());
        outerPaint.setStrokeWidth(Mode.NONE.getStrokeWidth());

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(blueColor);
        ringPaint.setStrokeWidth(Mode.RECORD.getStrokeWidth());

        invalidate();

        setButtonStatus(Status.WAIT);
    }

    /**
     * Jumps straight to WAIT and SMALL without animating, after stopping any running animation.
     */
    public void reset() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        setSelected(false);
        // The super call skips this class's setEnabled override; the colour is set explicitly
        // below instead.
        super.setEnabled(true);

        buttonStatus = Status.WAIT;
        currentMode = Mode.SMALL;

        setViewLayoutParams(currentMode);

        outerPaint.setColor(buttonStatus.getColor());
        outerPaint.setStrokeWidth(currentMode.getStrokeWidth());

        invalidate();
    }

    /**
     * True only when LARGE is both the target and already applied to the layout params, which is
     * not yet the case while the animation is running.
     */
    public boolean isLargeMode() {
        return currentMode == Mode.LARGE && layoutMode == Mode.LARGE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleDiameter / 2, outerPaint);
        if (buttonStatus == Status.RECORD) {
            canvas.drawArc(arcBounds, -90, sweepAngle, false, ringPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // The stroke is centred on the path, so the stroke width is subtracted to keep it
            // inside the view. Example: a 132 px view with a 15 px stroke gives diameter 117, and
            // the outer edge lands exactly at 66 px from the centre.
            circleDiameter = Math.min(getWidth(), getHeight()) - outerPaint.getStrokeWidth();
            float bX = (getWidth() - circleDiameter) / 2;
            float bY = (getHeight() - circleDiameter) / 2;

            arcBounds.set(bX, bY, bX + circleDiameter, bY + circleDiameter);
        }
    }

    /**
     * NONE and DISABLE keep the current mode and only animate the colour.
     */
    public void setButtonStatus(Status status) {
        switch (status) {
            case WAIT:
                setState(status, Mode.SMALL);
                break;
            case TAKE:
                setState(status, Mode.LARGE);
                break;
            case RECORD:
                setState(status, Mode.RECORD);
                break;
            default:
                setState(status, currentMode);
                break;
        }
    }

    public void setCancelable(boolean cancelable) {
        if (cancelable) {
            ringPaint.setColor(redColor);
        } else {
            ringPaint.setColor(blueColor);
        }
        invalidate();
    }

    /**
     * Changes the enabled state without the colour switch done in setEnabled.
     */
    public void setEnableWithoutChangeColor(boolean enable) {
        super.setEnabled(enable);
    }

    /**
     * A disabled button shows the DISABLE colour; a re-enabled one returns to the current status
     * colour.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabled) {
            outerPaint.setColor(buttonStatus.getColor());
        } else {
            outerPaint.setColor(Status.DISABLE.getColor());
        }

        invalidate();
    }

    /**
     * Circle colour per status; animateTransition fades toward it.
     */
    public enum Status {
        NONE(Color.parseColor("#3c4558")),
        WAIT(Color.parseColor("#3c4558")),
        TAKE(Color.parseColor("#3c4558")),
        RECORD(Color.parseColor("#33636a79")),
        DISABLE(Color.parseColor("#cccccc"));

        private int color;

        Status(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * Stroke width, square size and bottom margin per mode, all in pixels.
     */
    public enum Mode {
        NONE(ScreenUtil.dipToPixels(3f), (int) ScreenUtil.dipToPixels(33f), (int) ScreenUtil.dipToPixels(6.5f)),
        RECORD(ScreenUtil.dipToPixels(5f), (int) ScreenUtil.dipToPixels(66f), (int) ScreenUtil.dipToPixels(8f)),
        /**
         * Resolved when the enum is first initialised, so the application context must already be
         * available at that point.
         */
        LARGE(ScreenUtil.dipToPixels(5f), (int) NbApplication.getAppContext().getResources().getDimension(com.peldatia.snow.R.dimen.chat_camera_button_view_large), (int) NbApplication.getAppContext().getResources().getDimension(com.peldatia.snow.R.dimen.chat_camera_button_view_margin_large)),
        SMALL(ScreenUtil.dipToPixels(3f), (int) ScreenUtil.dipToPixels(33f), (int) ScreenUtil.dipToPixels(6.5f));

        private float strokeWidth;
        private int size;
        private int margin;

        Mode(float strokeWidth, int size, int margin) {
            this.strokeWidth = strokeWidth;
            this.size = size;
            this.margin = margin;
        }

        public int getMargin() {
            return margin;
        }

        public int getSize() {
            return size;
        }

        public float getStrokeWidth() {
            return strokeWidth;
        }
    }
}
