/*
 * An image view that applies the pressed effects from its XML attributes to its background and
 * image when its state changes. While the view is clickable, touches drive the scale animation.
 * playPressedEffect plays the same scale-up and scale-down in code, without a touch. A
 * ColorDrawable background is replaced with a filterable drawable.
 */
package com.peldatia.nb.common.component.view.pressedeffect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PressedEffectImageView extends AppCompatImageView {

  PressedEffector pressedEffector;

  public PressedEffectImageView(final Context theContext) {
    this(theContext, null);
  }

  public PressedEffectImageView(final Context theContext, final AttributeSet theAttrs) {
    this(theContext, theAttrs, 0);
  }

  public PressedEffectImageView(final Context theContext, final AttributeSet theAttrs,
      final int defStyle) {
    super(theContext, theAttrs, defStyle);
    pressedEffector = new PressedEffector(theContext, theAttrs);
  }

  /**
   * Scales the view up, then after 100 ms scales it back. The pair is the same press animation a
   * touch would run.
   */
  public void playPressedEffect() {
    clearAnimation();
    pressedEffector.animateScale(this, PressedEffector.AnimationDirection.START);
    // An interval limited to one item acts as a single delayed event. observeOn returns the shrink
    // step to the main thread.
    Observable.interval(100, TimeUnit.MILLISECONDS)
        .take(1)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(l -> {
          // Cancels any view animation before the scale-down starts.
          clearAnimation();
          pressedEffector.animateScale(this, PressedEffector.AnimationDirection.END);
        });
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    pressedEffector.applyEffects(this);
  }

  public PressedEffector getPressedEffector() {
    return pressedEffector;
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // Non-clickable image views skip the scale animation but still get state-based effects.
    if (isClickable()) {
      pressedEffector.handleTouchEvent(event, this);
    }

    return super.onTouchEvent(event);
  }

  @Override
  public void setBackgroundDrawable(Drawable background) {
    background = PressedEffector.wrapDrawable(background);
    super.setBackgroundDrawable(background);
  }
}
