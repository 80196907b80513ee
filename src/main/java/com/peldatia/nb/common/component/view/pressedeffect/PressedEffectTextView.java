/*
 * A text view that applies the configured pressed effects to its background and text color
 * whenever its drawable state changes. It forwards every touch to the effector, with no enabled or
 * clickable check. A ColorDrawable background is replaced with a filterable drawable.
 */
package com.peldatia.nb.common.component.view.pressedeffect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class PressedEffectTextView extends TextView {

  private PressedEffector pressedEffector;

  public PressedEffectTextView(final Context theContext) {
    this(theContext, null);
  }

  public PressedEffectTextView(final Context theContext, final AttributeSet theAttrs) {
    this(theContext, theAttrs, 0);
  }

  public PressedEffectTextView(final Context theContext, final AttributeSet theAttrs, final int defStyle) {
    super(theContext, theAttrs, defStyle);
    pressedEffector = new PressedEffector(theContext, theAttrs);
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    // The effector is assigned only after the superclass constructor returns, so a state change
    // during that constructor would find it null.
    if (pressedEffector != null) {
      pressedEffector.applyEffects(this);
    }
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // Every touch event reaches the effector, so the scale animation can run even on a disabled or
    // non-clickable view.
    pressedEffector.handleTouchEvent(event, this);

    return super.onTouchEvent(event);
  }

  /**
   * Overridden so that a plain color background is replaced by one that honours color filters.
   */
  @Override
  public void setBackgroundDrawable(Drawable background) {
    background = PressedEffector.wrapDrawable(background);
    super.setBackgroundDrawable(background);
  }
}
