/*
 * Declares one callback, stopProcessing, taking no arguments and returning nothing.
 */
package com.peldatia.nb.common.camera.facedetection;

public interface ProcessCallback {
    void stopProcessing();
}
