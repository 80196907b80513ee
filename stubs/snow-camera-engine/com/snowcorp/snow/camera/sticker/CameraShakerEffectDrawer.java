// Stand-in for the camera engine's camera shaker effect of a sticker; it keeps the effect item
// and draws nothing.
package com.snowcorp.snow.camera.sticker;

import com.peldatia.nb.common.object.model.CameraEffectItem;

public class CameraShakerEffectDrawer extends AbsSnowStickerDrawer {
    private final CameraEffectItem cameraEffectItem;

    public CameraShakerEffectDrawer(CameraEffectItem cameraEffectItem) {
        this.cameraEffectItem = cameraEffectItem;
    }
}
