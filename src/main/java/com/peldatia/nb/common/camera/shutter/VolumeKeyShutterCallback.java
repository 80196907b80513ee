/*
 * Volume-key shutter events: photo request, recording start, recording stop.
 */
package com.peldatia.nb.common.camera.shutter;

public interface VolumeKeyShutterCallback
{
    void onTakePhotoRequested();

    void onRecordStarted();

    void onRecordStopped();
}
