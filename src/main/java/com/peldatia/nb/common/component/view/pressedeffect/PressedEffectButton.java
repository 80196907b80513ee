/*
 * A button that applies the pressed effects configured in its XML attributes. State changes
 * re-apply the background and text effects. Touches run the scale animation, but only while the
 * button is enabled. Color backgrounds are swapped for a filterable drawable so that the darkening
 * filter can apply to them.
 */
package com.peldatia.nb.common.component.view.pressedeffect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PressedEffectButton extends AppCompatButton {

  private PressedEffector pressedEffector;

  public PressedEffectButton(final Context theContext) {
    this(theContext, null);
  }

  public PressedEffectButton(final Context theContext, final AttributeSet theAttrs) {
    this(theContext, theAttrs, 0);
  }

  public PressedEffectButton(final Context theContext, final AttributeSet theAttrs,
      final int defStyle) {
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
    if (isEnabled()) {
      pressedEffector.handleTouchEvent(event, this);
    }

    return super.onTouchEvent(event);
  }

  @Override
  public void setBackgroundDrawable(Drawable background) {
    // Only ColorDrawable backgrounds are replaced; all other drawables pass through unchanged.
    background = PressedEffector.wrapDrawable(background);
    super.setBackgroundDrawable(background);
  }
}
