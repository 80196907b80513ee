/*
 * Turns fixed dp values into camera-scaled pixel sizes for the header, bottom bar, guide, icons,
 * shutter and flash of the camera screen. Each getter picks a dp value from a two-by-two choice
 * over the two flags set in the constructor. It converts that value with ScreenUtil.dipToPixels,
 * then scales it with LayoutValueHelper.toCameraScaledPx. The flags are read only once, so a
 * controller does not follow later changes in what ScreenUtil reports.
 */
package com.peldatia.nb.common.camera.preview;

import com.peldatia.nb.common.helper.LayoutValueHelper;
import com.peldatia.nb.common.util.ScreenUtil;

public class CameraLayoutValueController {

    /**
     * This flag is set from ScreenUtil.hasNavigationBarSpace(), not from a screen-size check, and
     * isLandscape likewise comes from ScreenUtil.isSpecialDevice().
     */
    boolean isTablet;
    boolean isLandscape;

    public CameraLayoutValueController() {
        isTablet = ScreenUtil.hasNavigationBarSpace();
        isLandscape = ScreenUtil.isSpecialDevice();
    }

    public int getHeaderMargin() {

        int headerMargin;

        float dpi;
        // Example: isLandscape true and isTablet false pick 21.5 dp, which becomes
        // ScreenUtil.dipToPixels(21.5f) and is then scaled by toCameraScaledPx.
        if (isLandscape) {
            if (isTablet) {
                dpi = 18f;
            }
            else {
                dpi = 21.5f;
            }

        }
        else {
            if (isTablet) {
                dpi = 12.5f;
            }
            else {
                dpi = 18f;
            }
        }
        headerMargin = LayoutValueHelper.toCameraScaledPx(ScreenUtil.dipToPixels(dpi));

        return headerMargin;
    }

    public int getBottomBarHeight() {

        int buttonAreaHeight;

        float dpi;
        if (isLandscape) {
            if (isTablet) {
                dpi = 93f;
            }
            else {
                dpi = 137.3f;
            }

        }
        else {
            if (isTablet) {
                dpi = 67f;
            }
            else {
                // 115 is an int literal widened to 115f, so with both flags false the bottom bar
                // is 115 dp before conversion.
                dpi = 115;
            }
        }
        buttonAreaHeight = LayoutValueHelper.toCameraScaledPx(ScreenUtil.dipToPixels(dpi));

        return buttonAreaHeight;
    }

    public int getGuideMargin() {

        int guideMargin;

        float dpi;
        // All four branches give 10 dp, so the flags don't change this result.
        if (isLandscape) {
            if (isTablet) {
                dpi = 10f;
            }
            else {
                dpi = 10f;
            }
        }
        else {
            if (isTablet) {
                dpi = 10f;
            }
            else {
                dpi = 10f;
            }
        }
        guideMargin = LayoutValueHelper.toCameraScaledPx(ScreenUtil.dipToPixels(dpi));

        return guideMargin;
    }


    public int getIconSize() {

        int iconSize;

        float dpi;
        // All four branches give 17 dp, so the icon size is the same for every flag combination.
        if (isLandscape) {
            if (isTablet) {
                dpi = 17f;
            }
            else {
                dpi = 17f;
            }
        }
        else {
            if (isTablet) {
                dpi = 17f;
            }
            else {
                dpi = 17f;
            }
        }
        iconSize = LayoutValueHelper.toCameraScaledPx(ScreenUtil.dipToPixels(dpi));

        return iconSize;
    }

    /**
     * Padding equals the icon size, so changing getIconSize changes both.
     */
    public int getIconPadding() {
        return getIconSize();
    }


    public int getShutterMargin() {

        int shutterMargin = 0;
        float dpi = 0f;

        if (isLandscape) {
            if (isTablet) {
                dpi = 40f;
            }
            else {
                dpi = 19.6f;
            }
        }
        else {
            if (isTablet) {
                dpi = 27f;
            }
            else {
                dpi = 16.5f;
            }
        }
        shutterMargin = LayoutValueHelper.toCameraScaledPx(ScreenUtil.dipToPixels(dpi));

        return shutterMargin;
    }

    public int getFlashMargin() {

        int flashMargin = 0;
        float dpi = 0f;

        // Both landscape branches give 40 dp, so only the portrait branches depend on isTablet.
        if (isLandscape) {
            if (isTablet) {
                dpi = 40f;
            }
            else {
                dpi = 40f;
            }
        }
        else {
            if (isTablet) {
                dpi = 27f;
            }
            else {
                dpi = 33.5f;
            }
        }
        flashMargin = LayoutValueHelper.toCameraScaledPx(ScreenUtil.dipToPixels(dpi));

        return flashMargin;
    }


}
