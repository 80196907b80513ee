package com.peldatia.nb.common.camera.preview;

/**
 * Preview가 가지고 있는 Shutter status 를 return 해주는 interface
 */
public interface ShutterStatusCallback
{
    /**
     * CameraShutterImpl adopts only a fragment that also implements this interface.
     */
    CameraPreviewFragment.ShutterStatus getShutterStatus();
}
