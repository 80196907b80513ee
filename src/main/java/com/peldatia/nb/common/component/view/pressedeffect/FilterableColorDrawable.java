/*
 * Draws a solid color over the drawable's bounds. Its paint carries a color filter, so a pressed
 * effect can darken the drawable. The color sits in a ColorState that copies of the drawable may
 * share until mutate gives one its own. setColor sets both the base and the current color.
 * setAlpha derives the current color from the base, so repeated alpha changes do not compound.
 */
package com.peldatia.nb.common.component.view.pressedeffect;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.ViewDebug;

public class FilterableColorDrawable extends Drawable {

  @ViewDebug.ExportedProperty(deepExport = true, prefix = "state_")
  private ColorState colorState;
  /**
   * The paint holds the color filter. draw sets only its color, so the filter stays applied
   * between draws.
   */
  private final Paint paint = new Paint();
  /**
   * Ensures mutate copies the state at most once.
   */
  private boolean mutated;

  public FilterableColorDrawable() {
    this(null);
  }

  public FilterableColorDrawable(int color) {
    this(null);
    setColor(color);
  }

  /**
   * A null state produces a zero color, which is fully transparent.
   */
  private FilterableColorDrawable(ColorState state) {
    colorState = new ColorState(state);
  }

  public void setColor(int color) {
    // Both fields are compared because setAlpha may have changed color while baseColor still
    // matches.
    if (colorState.baseColor == color && colorState.color == color) {
      // Nothing to do
    } else {
      invalidateSelf();
      this.colorState.color = this.colorState.baseColor = color;
    }
  }

  @Override
  public void draw(Canvas canvas) {
    // We don't even try to draw if this drawable is going to be
    // completely transparent.
    if (colorState.color >>> 24 != 0) {
      paint.setColor(colorState.color);
      canvas.drawRect(getBounds(), paint);
    }
  }

  @Override
  public int getAlpha() {
    // The top byte of the ARGB value is the alpha, giving a value from 0 to 255.
    return colorState.color >>> 24;
  }

  @Override
  public int getChangingConfigurations() {
    return super.getChangingConfigurations() | colorState.changingConfigurations;
  }

  @Override
  public ConstantState getConstantState() {
    // Records the current configuration mask in the shared state before handing it out.
    colorState.changingConfigurations = getChangingConfigurations();
    return colorState;
  }

  @Override
  public int getOpacity() {
    final int alpha = colorState.color >>> 24;
    switch (alpha) {
      case 255:
        return PixelFormat.OPAQUE;
      case 0:
        return PixelFormat.TRANSPARENT;
    }
    return PixelFormat.TRANSLUCENT;
  }

  /**
   * Gives this drawable its own copy of the color state, so later changes do not affect
   * drawables sharing the original state.
   *
   * @return this instance
   */
  @Override
  public Drawable mutate() {
    // The super.mutate() == this check allows the copy only when the base class mutates in place.
    if (!mutated && super.mutate() == this) {
      colorState = new ColorState(colorState);
      mutated = true;
    }
    return this;
  }

  @Override
  public void setAlpha(int alpha) {
    // Maps 0..255 onto 0..256 so full alpha leaves the base unchanged: 255 becomes 256, and 128
    // becomes 129.
    alpha += alpha >> 7;
    final int baseAlpha = colorState.baseColor >>> 24;
    // For example, base alpha 255 with requested 128 gives 255 * 129 >> 8 = 128.
    final int useAlpha = baseAlpha * alpha >> 8;
    final int oldColor = colorState.color;
    // Shifting left then unsigned right by 8 keeps the base RGB and drops the base alpha, which is
    // replaced by the scaled one.
    colorState.color = (colorState.baseColor << 8 >>> 8) | (useAlpha << 24);
    if (oldColor != colorState.color) {
      invalidateSelf();
    }
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  /**
   * Holds the color values that drawables built from this state share until one calls mutate.
   */
  static final class ColorState extends ConstantState {
    @ViewDebug.ExportedProperty int color;
    int baseColor;
    int changingConfigurations;

    ColorState(ColorState colorState) {
      if (colorState != null) {
        baseColor = colorState.baseColor;
        color = colorState.color;
        changingConfigurations = colorState.changingConfigurations;
      }
    }

    @Override
    public int getChangingConfigurations() {
      return changingConfigurations;
    }

    @Override
    public Drawable newDrawable() {
      // The private constructor copies this state, so the new drawable starts with its own copy.
      return new FilterableColorDrawable(this);
    }

    @Override
    public Drawable newDrawable(Resources res) {
      return new FilterableColorDrawable(this);
    }
  }
}
