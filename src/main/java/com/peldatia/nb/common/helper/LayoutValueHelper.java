/*
 * Converts a reference pixel value by multiplying it by the 16:9 camera ratio and the reference
 * aspect-ratio constant, truncating the result to an int.
 */
package com.peldatia.nb.common.helper;

import com.peldatia.snow.constants.CommonConstants;
import com.snowcorp.snow.camera.CameraConstants;

public class LayoutValueHelper {
  public static int toCameraScaledPx(float referenceAspectRatioPixel) {
    return (int) (referenceAspectRatioPixel * CameraConstants.CameraRatio.RATIO_16_9.getRatio() * CommonConstants.REFERENCE_ASPECT_RATIO);
  }
}
