/*
 * Wraps a TinyThumbnailView in a frame with a full-size overlay that flashes when the layout is
 * pressed, and passes playback control through to the thumbnail. Callers drive the thumbnail
 * through setSource, restart and stop. The event bus also starts and stops its frame thread as the
 * chat activity status changes. The layout is registered on the bus only while attached to a
 * window, so status events reach it only during that time.
 */
package com.peldatia.nb.common.component.view.tiny;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peldatia.nb.common.component.SimpleAnimatorListener;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.messenger.ChatActivityStatusChangeEvent;
import com.squareup.otto.Subscribe;

public class TinyThumbnailLayout extends FrameLayout {

    private TinyThumbnailView thumbnailView;
    private ImageView pressOverlay;
    /**
     * Overlay color from styleable attribute index 0; it stays transparent when the attribute is
     * absent or empty, so by default the press flash cannot be seen.
     */
    private int backgroundColor = Color.TRANSPARENT;

    public TinyThumbnailLayout(Context context) {
        this(context, null);
    }

    public TinyThumbnailLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TinyThumbnailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.TinyThumbnailLayout);
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so a
        // malformed value makes construction fail.
        String colorString = attributeArray.getString(0);
        if (!TextUtils.isEmpty(colorString)) {
            backgroundColor = Color.parseColor(colorString);
        }
        attributeArray.recycle();

        // Both children share one MATCH_PARENT params object, so the overlay covers the thumbnail
        // exactly; the overlay is added second, so it draws on top.
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        thumbnailView = new TinyThumbnailView(context);
        addView(thumbnailView, params);

        pressOverlay = new ImageView(context);
        pressOverlay.setBackgroundColor(Color.RED);
        pressOverlay.setBackgroundColor(backgroundColor);
        // Hidden until a press: drawableStateChanged shows it for the flash, and the animator's
        // end listener hides it again.
        pressOverlay.setVisibility(View.GONE);
        addView(pressOverlay, params);
    }

    /**
     * Rewinds to the first frame before starting the thread, because resetPlayback clears the
     * index and timestamp that updateCurrentFrame advances from.
     */
    public void restart() {
        thumbnailView.resetPlayback();
        thumbnailView.startThread();
    }

    public void setSource(String key, String directory) {
        thumbnailView.setSource(key, directory);
    }

    public void stop() {
        thumbnailView.stopThread();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Runs on every drawable state change while the layout is pressed, so each such change
        // starts its own animator.
        if (isPressed()) {
            pressOverlay.setVisibility(View.VISIBLE);

            // Alpha rises from 0 to 0.5 and falls back to 0 over 300 ms, peaking at half opacity
            // around 150 ms.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 0.5f, 0f);
            animator.setDuration(300L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float floatValue = (Float) animation.getAnimatedValue();
                    pressOverlay.setAlpha(floatValue);
                }
            });
            animator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    pressOverlay.setVisibility(View.GONE);
                }
            });
            animator.start();
        }
    }

    @Subscribe
    public void onActivityStatusChanged(ChatActivityStatusChangeEvent event) {
        // A null event, or any status other than RESUME or PAUSE, leaves the frame thread as it
        // is.
        if(event != null){
            switch (event.getStatus()){
                case RESUME:
                    thumbnailView.startThread();
                    break;
                case PAUSE:
                    thumbnailView.stopThread();
                    break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so a detached layout receives no status
        // events.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        BusProvider.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }
}
