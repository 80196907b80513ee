package com.peldatia.snow.feature.friends.select;

/**
 * Lets the hosted fragment take the back press before the activity handles it.
 */
public interface BackPressedListener {
    /**
     * Returns true if the back key press is consumed.
     */
    boolean handleBackPressed();
}
