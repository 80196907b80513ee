/*
 * Callbacks for an image load: when it starts, fails or completes.
 */
package com.peldatia.nb.common.camera.sticker;

public interface SnowImageLoadingListener {
    void onLoadingStarted();

    void onLoadingFailed();

    void onLoadingComplete();

}
