/*
 * Gives access to the ICameraShutter whose callbacks drive the shutter button.
 */
package com.peldatia.nb.common.camera.shutter;

public interface GetCameraShutterListener
{
    ICameraShutter getCameraShutter();
}
