/*
 * Callback pair called when a window attaches or detaches.
 */
package com.peldatia.snow.feature.messenger;

public interface WindowAttachedChangeListener {
    public void onWindowAttached();
    public void onWindowDetached();
}
