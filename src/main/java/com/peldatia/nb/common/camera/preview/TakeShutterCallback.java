/*
 * Capture actions the shutter forwards to the preview fragment: photos, recording, release.
 */
package com.peldatia.nb.common.camera.preview;

/**
 * 카메라 촬영 콜백
 */
public interface TakeShutterCallback
{
    void takePicture();

    void startRecording();

    void onShutterReleased(boolean isPrepared);

    void stopRecording();
}
