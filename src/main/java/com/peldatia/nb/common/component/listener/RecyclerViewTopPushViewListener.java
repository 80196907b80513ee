/*
 * Callback pair signalled when a list's top push view shows or hides.
 */
package com.peldatia.nb.common.component.listener;

public interface RecyclerViewTopPushViewListener {
    void onTopPushShow();
    void onTopPushHide();
}
