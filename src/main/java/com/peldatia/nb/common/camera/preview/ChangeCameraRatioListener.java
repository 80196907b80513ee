/*
 * Declares a single callback that receives a CameraConstants.CameraRatio value.
 */
package com.peldatia.nb.common.camera.preview;

import com.snowcorp.snow.camera.CameraConstants;

public interface ChangeCameraRatioListener {
    void onCameraRatioChanged(CameraConstants.CameraRatio cameraRatio);
}
