/*
 * A color filter that darkens pixels by subtracting the same amount from red, green and blue while
 * keeping alpha unchanged.
 */
package com.peldatia.nb.common.component.view.pressedeffect;

import android.graphics.ColorMatrixColorFilter;

public class DarknessColorFilter extends ColorMatrixColorFilter {

  public DarknessColorFilter(int darkness) {
    super(createMatrix(darkness));
  }

  private static float[] createMatrix(int darkness) {
    // The fifth column is an offset, so darkness 76 turns a red value of 200 into 124.
    float[] matrix =
        {
            1, 0, 0, 0, -darkness,
            0, 1, 0, 0, -darkness,
            0, 0, 1, 0, -darkness,
            0, 0, 0, 1, 0,
            0, 0, 0, 0, 1
        };

    return matrix;
  }
}
