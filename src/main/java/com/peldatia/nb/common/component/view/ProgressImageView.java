/*
 * ImageView that shows a looping AnimationDrawable loading indicator and starts or stops it as the
 * view's visibility and window attachment change. Starting is deferred: startProgressAnim only
 * sets a pending flag and invalidates, and onDraw calls start on the next draw. On API 21 and
 * later, attach and detach start and stop the animation; below that the drawable is reloaded on
 * attach and cleared on detach.
 */
package com.peldatia.nb.common.component.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.peldatia.nb.common.util.AppUtils;

import me.snow.common.R;

/**
 * AnimationDrawable 사용시, Visibility 를 조절해야한다.
 */
public class ProgressImageView extends AppCompatImageView {

    /**
     * Last value seen by onVisibilityAggregated, so only real changes start or stop the animation.
     */
    private boolean aggregatedVisible;
    /**
     * Set by startProgressAnim and consumed by the next onDraw, which starts the animation.
     */
    private boolean animationPending;
    private AnimationDrawable progressAnimation;
    /**
     * Kept so the pre-API-21 attach path can reload the same drawable.
     */
    private int progressAnimRes;

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressImageView, defStyle, 0);

        // -1 when the attribute is missing, which setProgressAnim treats as the default loading
        // drawable.
        int progressAnimResId = a.getResourceId(R.styleable.ProgressImageView_progress_anim, -1);

        a.recycle();

        setScaleType(ScaleType.CENTER);

        setProgressAnim(progressAnimResId);
    }

    /**
     * Returns early when the view or its window is not visible or no drawable is loaded; otherwise
     * the start waits for the next draw.
     */
    void startProgressAnim() {
        if (getVisibility() != VISIBLE) { // make sure that we don't start anims for a hidden view
            return;
        }

        if (getWindowVisibility() != VISIBLE) {// make sure that we don't start anims for a hidden view
            return;
        }

        if (progressAnimation == null) {
            return;
        }

        this.animationPending = true;
        // postInvalidate may be called from any thread, and the resulting draw starts the
        // animation.
        postInvalidate();
    }

    void stopProgressAnim() {
        if (progressAnimation != null) {
            progressAnimation.stop();
            animationPending = false;
        }
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(AppUtils.isAtLeastApi21()) {
            startProgressAnim();
        } else {
            setProgressAnim(progressAnimRes);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (AppUtils.isAtLeastApi21()) {
            stopProgressAnim();
        } else {
            // Below API 21 the drawable is dropped on detach and recreated from progressAnimRes in
            // onAttachedToWindow.
            setImageDrawable(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animationPending && progressAnimation != null) {
            progressAnimation.start();
            animationPending = false;
        }
    }


    /**
     * API 24 callback for combined visibility of the view and its ancestors.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible != aggregatedVisible) {
            aggregatedVisible = isVisible;
            if (isVisible) {
                startProgressAnim();
            } else {
                stopProgressAnim();
            }
            if (getDrawable() != null) {
                // Passing restart false lets the drawable pause or resume its frames without
                // jumping back to the first frame.
                getDrawable().setVisible(isVisible, false);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == GONE || visibility == INVISIBLE) {
            stopProgressAnim();
        } else {
            startProgressAnim();
        }
    }

    public void setProgressAnim(int progressAnimRes) {
        // A resource of -1 falls back to the default loading animation; either resource must
        // inflate to an AnimationDrawable for the casts to hold.
        synchronized (this) {
            AnimationDrawable d = null;
            if (progressAnimRes != -1) {
                d = (AnimationDrawable) getResources().getDrawable(progressAnimRes);
            }
            if (d == null) {
                d = (AnimationDrawable) getResources().getDrawable(R.drawable.ani_loading_white);
            }

            this.progressAnimRes = progressAnimRes;
            progressAnimation = d;
            setImageDrawable(progressAnimation);
            // Starts only if the view and its window are visible, through the checks in
            // startProgressAnim.
            startProgressAnim();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Mirrors onVisibilityChanged for changes made directly on this view.
        super.setVisibility(visibility);
        if (visibility == GONE || visibility == INVISIBLE) {
            stopProgressAnim();
        } else {
            startProgressAnim();
        }
    }
}
