/*
 * Exposes a shutter's button view together with the volume-key and encoding callbacks that update
 * it.
 */
package com.peldatia.nb.common.camera.shutter;

import com.peldatia.nb.common.component.view.CameraButtonView;

public interface ICameraShutter
{
    VolumeKeyShutterCallback getVolumeKeyCallback();

    EncodingProgressCallback getEncodingCallback();

    CameraButtonView getButtonView();
}
