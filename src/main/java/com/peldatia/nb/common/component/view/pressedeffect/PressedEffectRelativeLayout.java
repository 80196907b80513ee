/*
 * A relative layout that darkens or fades its background while pressed and, if clickable, runs the
 * touch scale animation. Only the background effect reacts to state changes. Effect flags come
 * from the view's XML attributes.
 */
package com.peldatia.nb.common.component.view.pressedeffect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class PressedEffectRelativeLayout extends RelativeLayout {

  private PressedEffector pressedEffector;

  public PressedEffectRelativeLayout(final Context theContext) {
    this(theContext, null);
  }

  public PressedEffectRelativeLayout(final Context theContext, final AttributeSet theAttrs) {
    this(theContext, theAttrs, 0);
  }

  public PressedEffectRelativeLayout(final Context theContext, final AttributeSet theAttrs,
      final int defStyle) {
    super(theContext, theAttrs, defStyle);
    pressedEffector = new PressedEffector(theContext, theAttrs);
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    // A layout has no image or text of its own, so only the background effect is re-applied.
    pressedEffector.onDrawableStateChanged(this);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // Layouts that are not clickable skip the scale animation, while their background effect still
    // follows the pressed state.
    if (isClickable()) {
      pressedEffector.handleTouchEvent(event, this);
    }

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
