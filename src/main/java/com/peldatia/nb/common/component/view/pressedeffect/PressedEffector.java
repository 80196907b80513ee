/*
 * Reads a bit mask and a scale factor from a view's PressedEffectView attributes and applies the
 * pressed effects they select. The host views call an applyEffects variant or
 * onDrawableStateChanged on each state change. Those methods set alpha 128 or a darkening filter
 * while pressed, and restore alpha 255 or no filter otherwise. handleTouchEvent scales the view up
 * on touch down and back on release or cancel. Each new animation cancels the one stored in the
 * view's tag.
 */
package com.peldatia.nb.common.component.view.pressedeffect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.snow.common.R;

public class PressedEffector {

  /**
   * One filter instance is shared by every effector, and each pressed background gets this same
   * object.
   */
  private static final DarknessColorFilter darknessFilter = new DarknessColorFilter(76);

  private boolean affectsBackground;
  private boolean affectsImage;
  private boolean affectsText;
  private boolean animatesOnTouch;
  private float sizeScale = 0;
  private boolean usesAlpha = false;

  public PressedEffector(Context context, AttributeSet attr) {
    TypedArray ta = context.getTheme()
        .obtainStyledAttributes(attr, R.styleable.PressedEffectView, 0, 0);

    int target = ta.getInt(R.styleable.PressedEffectView_effect_target, 0);
    // With no attribute, a press scales the view to 1.2 times its size.
    sizeScale = ta.getFloat(R.styleable.PressedEffectView_effect_size_scale, 1.2f);

    applyTargetFlags(target);

    ta.recycle();
  }

  public static Drawable wrapDrawable(Drawable d) {
    // A ColorDrawable is rebuilt as a FilterableColorDrawable with the same color, so the darkness
    // filter can be applied to it. Any other drawable is returned unchanged.
    if (d instanceof ColorDrawable) {
      d = new FilterableColorDrawable(((ColorDrawable) d).getColor());
    }
    return d;
  }

  private void applyTargetFlags(int target) {
    // Each bit turns on one effect. For example, target 9 (1 + 8) darkens the background and
    // animates on touch, while 0 turns every effect off.
    this.affectsBackground = (target & 1) == 1;
    this.affectsImage = (target & 2) == 2;
    this.affectsText = (target & 4) == 4;
    this.animatesOnTouch = (target & 8) == 8;
    this.usesAlpha = (target & 16) == 16;
  }

  private void applyBackgroundEffect(final View view) {
    if (affectsBackground) {
      if (view.isPressed()) {
        Drawable background = view.getBackground();
        if (background != null) {
          // The alpha flag swaps darkening for half transparency on the background.
          if (usesAlpha) {
            background.setAlpha(128);
          } else {
            background.setColorFilter(darknessFilter);
          }
        }
      } else {
        Drawable background = view.getBackground();
        if (background != null) {
          // Restores full alpha or removes the filter, whichever the pressed branch applied.
          if (usesAlpha) {
            background.setAlpha(255);
          } else {
            background.setColorFilter(null);
          }
        }
      }
    }
  }

  private void applyImageEffect(final ImageView view) {
    if (affectsImage) {
      if (view.isPressed()) {
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
          drawable.setAlpha(128);
        }
      } else {
        Drawable background = view.getDrawable();
        if (background != null) {
          background.setAlpha(255);
        }
      }
    }
  }

  private void applyTextEffect(final TextView view) {
    if (affectsText) {
      if (view.isPressed()) {
        // withAlpha keeps each state's colors and changes only their alpha.
        view.setTextColor(view.getTextColors().withAlpha(128));
      } else {
        view.setTextColor(view.getTextColors().withAlpha(255));
      }
    }
  }

  @Deprecated
  private void applyLegacyEffect(final View view) {
    // Intentionally empty.
  }

  public enum AnimationDirection {
    START,
    END
  }

  public void handleTouchEvent(final MotionEvent event, final View view) {
    if (animatesOnTouch) {
      // Other touch actions, such as moves, leave the animation running.
      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          view.clearAnimation();
          // Hidden views still have their running animation cleared but do not start a new one.
          if (view.getVisibility() == View.VISIBLE) {
            animateScale(view, AnimationDirection.START);
          }
          break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
          view.clearAnimation();
          if (view.getVisibility() == View.VISIBLE) {
            animateScale(view, AnimationDirection.END);
          }
          break;
      }
    }
  }

  public void onDrawableStateChanged(final View view) {
    applyBackgroundEffect(view);
  }

  public void animateScale(final View view, AnimationDirection direction) {
    // The view's tag slot keyed by this resource id stores the running scale animator, so a new
    // press or release cancels the one still running.
    Object tag = view.getTag(R.layout.layout_progress);
    if (tag != null && tag instanceof ValueAnimator) {
      ValueAnimator oldAnimator = (ValueAnimator)tag;
      oldAnimator.cancel();
      view.setTag(R.layout.layout_progress, null);
    }
    long duration = 100;
    ValueAnimator animator = null;
    if (direction.equals(AnimationDirection.START)) {
      animator = ValueAnimator.ofFloat(1.0f, sizeScale);
    } else {
      // Starts from the current scale, so a release in the middle of the grow animation shrinks
      // from wherever the view is.
      animator = ValueAnimator.ofFloat(view.getScaleX(), 1.0f);

      // The remaining distance shortens the shrink. With sizeScale 1.2, a scale of 1.2 gives 100
      // ms, and a scale of 1.1 gives 100 - 0.1 * 100 = 90 ms.
      duration = (long) (duration - ((sizeScale - view.getScaleX()) * duration));
    }
    // The absolute value keeps the duration non-negative when sizeScale exceeds the current scale
    // by more than 1.
    animator.setDuration(Math.abs(duration));
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        if (view != null) {
          float scale = (Float) animation.getAnimatedValue();
          view.setScaleX(scale);
          view.setScaleY(scale);
        }
      }
    });
    animator.start();
    // Stored after start so that the next call can find and cancel this animator.
    view.setTag(R.layout.layout_progress, animator);
  }

  /**
   * Background and image effects are applied independently, so each one follows its own flag.
   */
  public void applyEffects(final ImageView imageView) {
    applyBackgroundEffect(imageView);
    applyImageEffect(imageView);
    applyLegacyEffect(imageView);
  }

  public void applyEffects(final TextView textView) {
    applyBackgroundEffect(textView);
    applyTextEffect(textView);
    applyLegacyEffect(textView);
  }

}
