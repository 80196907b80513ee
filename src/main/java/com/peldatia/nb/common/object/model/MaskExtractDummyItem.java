/*
 * Placeholder sticker item of type MASKINGEXTRACTOR, built from a stored model or from a sticker
 * id and camera type. Both constructors funnel into init, so they end up with the same type, ids
 * and primary key.
 */
package com.peldatia.nb.common.object.model;

import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.snow.database.model.StickerItemModel;

/**
 * 마스크 추출용 더미 아이템
 */
public class MaskExtractDummyItem extends AbsStickerItem {

    public MaskExtractDummyItem(StickerItemModel itemModel) {
        super(itemModel);
        init(itemModel.getStickerId(), itemModel.getCameraType());
    }

    public MaskExtractDummyItem(String stickerId, int cameraType) {
        super();
        init(stickerId, cameraType);
    }

    /**
     * Overrides type, stickerId and cameraType even when a model was passed to the parent
     * constructor.
     */
    private void init(String stickerId, int cameraType) {
        setType(StickerConstants.StickerItemType.MASKINGEXTRACTOR.name());
        setStickerId(stickerId);
        setCameraType(StickerConstants.StickerCameraType.valueOf(cameraType));
        // Requested last, after stickerId and cameraType, which makePrimaryKey reads, have been
        // set.
        getPrimaryKey();
    }

    @Override
    protected void makePrimaryKey() {
        // Example: stickerId "s1" gives "s1:MASKINGEXTRACT_ITEM:" followed by the camera type's
        // string form.
        setPrimaryKey(getStickerId() + ":" + "MASKINGEXTRACT_ITEM:" + getCameraType());
    }
}
