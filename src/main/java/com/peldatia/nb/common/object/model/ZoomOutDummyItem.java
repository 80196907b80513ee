/*
 * A sticker item of type ZOOMOUT whose primary key is built from its sticker id and camera type.
 */
package com.peldatia.nb.common.object.model;

import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.snow.database.model.StickerItemModel;

public class ZoomOutDummyItem extends AbsStickerItem {

    public ZoomOutDummyItem(StickerItemModel item) {
        super(item);
        init(item.getStickerId(),item.getCameraType());
    }

    public ZoomOutDummyItem(String stickerId, int cameraType) {
        init(stickerId, cameraType);
    }

    private void init(String stickerId, int cameraType) {
        setType(StickerConstants.StickerItemType.ZOOMOUT.name());
        setStickerId(stickerId);
        setCameraType(StickerConstants.StickerCameraType.valueOf(cameraType));
        getPrimaryKey();
    }

    @Override
    protected void makePrimaryKey() {
        // For sticker id "s1" the key is "s1:ZOOMOUT_ITEM:" followed by the string form of the
        // camera type.
        setPrimaryKey(getStickerId() + ":ZOOMOUT_ITEM:" + getCameraType());
    }
}
