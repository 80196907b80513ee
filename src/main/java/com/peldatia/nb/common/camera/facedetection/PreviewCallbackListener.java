/*
 * Receives each stored preview frame with the millisecond time it was stored.
 */
package com.peldatia.nb.common.camera.facedetection;

public interface PreviewCallbackListener {
    void onFrameAvailable(byte[] data, long timestamp);
}
