/*
 * Shows a focus crosshair at a touch point and plays a short shrink-and-fade animation there. The
 * constructor builds an 85dp ImageView child and one AnimationSet that slides, scales and fades
 * it; the set clears the image when it ends. showAt sets the drawable again, moves this view
 * through its RelativeLayout margins so the enlarged crosshair is centred on the point, and
 * restarts the set, so each call replays the whole effect.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldatia.snow.R;

public class AutoFocusIndicateCrosshairView extends FrameLayout {
    
    private ImageView crosshairImage;
    private AnimationSet animationSet;
    
    public AutoFocusIndicateCrosshairView(Context context, AttributeSet attrs) {
        super(context, attrs);
        crosshairImage = new ImageView(context);
        final float density = context.getResources().getDisplayMetrics().density;
        // Converts 85dp to pixels with rounding: at density 2.0 this is 170.5, truncated to 170.
        final int imageSize = (int)(density * 85 + 0.5f);
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(imageSize, imageSize);
        crosshairImage.setLayoutParams(params);
        addView(crosshairImage);

        float startScale = 1.6f;
        float endScale = 1.3f;
        
        float startSize = imageSize * startScale;
        float endSize = imageSize * endScale;
        // At 170px the image starts at 272px and ends at 221px, a 51px shrink.
        float translate = startSize - endSize;
        
        // ScaleAnimation without a pivot scales from the top-left corner, so shifting by half the
        // shrink (25.5px at 170px) keeps the crosshair's centre in place.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, translate/ 2f, 0f, translate / 2f);
        translateAnimation.setDuration(100);
        translateAnimation.setFillAfter(true);
        
        ScaleAnimation scaleAnimation = new ScaleAnimation(startScale, endScale, startScale, endScale);
        scaleAnimation.setDuration(100);
        scaleAnimation.setFillAfter(true);

        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        // The fade lasts 600ms while the slide and scale finish after 100ms, so the crosshair
        // shrinks quickly and then fades at its final size.
        alpha.setDuration(600);
        alpha.setFillAfter(true);
        
        // Passing true makes the three animations share the set's interpolator.
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alpha);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the drawable keeps the crosshair from reappearing once the fill-after
                // state is cleared; showAt restores it.
                crosshairImage.setImageDrawable(null);
            }
        });
    }
    
    private Point centerPoint(float x, float y) {
        // Uses the 1.6 start scale so the enlarged view, not the unscaled one, is centred on the
        // point: a 170px wide view at x 500 gets a left margin of 500 - 136 = 364.
        float halfScaledWidth = getWidth() * 1.6f / 2;        
        float halfScaledHeight = getHeight() * 1.6f / 2;
        return new Point((int)(x - halfScaledWidth), (int)(y - halfScaledHeight));
    }

    public void showAt(float x, float y) {
        crosshairImage.setImageResource(R.drawable.auto_focus_indicate_crosshair_view);
        // The cast needs the parent to be a RelativeLayout; with no layout params yet, the call
        // does nothing.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
        if (layoutParams != null) {
            Point point = centerPoint(x, y);
            layoutParams.setMargins(point.x, point.y, 0, 0);
            // The new margins take effect only after a layout pass, so one is requested before the
            // animation starts.
            requestLayout();
            setVisibility(View.VISIBLE);
            startAnimation(animationSet);
        }
    }

}
