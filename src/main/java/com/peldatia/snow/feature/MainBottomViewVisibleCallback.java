package com.peldatia.snow.feature;

/**
 * Bottom View visible or invisible callback
 */
public interface MainBottomViewVisibleCallback {
    /**
     * Show or hide the bottom view; the animated flag controls whether the change animates.
     */
    void setBottomViewVisible(boolean visible);
    void setBottomViewVisibleAnimated(boolean visible, boolean animated);
    void animateBottomViewVisible(boolean visible, boolean animated);
}
