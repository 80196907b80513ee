/*
 * Sticker item carrying Live2D settings: texture count, offsets, scale and face/mirror flags. It
 * copies these fields from a StickerItemModel on construction and writes them back onto the model
 * built by the parent class in getModel.
 */
package com.peldatia.nb.common.object.model;

import com.peldatia.snow.database.model.StickerItemModel;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class Live2dItem extends AbsStickerItem {
    private String localFilePath;
    private int numberOfTextures;
    private float deltaX;
    private float deltaY;
    private float scale;
    private boolean useFacePosition;
    private boolean useMirrorYaw;


    /**
     * The parent constructor runs first, so shared fields such as stickerId, itemId and folderName
     * are set before the Live2D fields.
     */
    public Live2dItem(StickerItemModel stickerItemModel) {
        super(stickerItemModel);
        setLocalFilePath(stickerItemModel.getLocalFilePath());
        setNumberOfTextures(stickerItemModel.getNumberOfTextures());
        setDeltaX(stickerItemModel.getDeltaX());
        setDeltaY(stickerItemModel.getDeltaY());
        setScale(stickerItemModel.getScale());
        setUseFacePosition(stickerItemModel.isUseFacePosition());
        setUseMirrorYaw(stickerItemModel.isUseMirrorYaw());
    }

    @Override
    public StickerItemModel getModel() {
        // The parent fills the common fields; only the Live2D fields are added here.
        StickerItemModel sticker = super.getModel();
        sticker.setDeltaX(getDeltaX());
        sticker.setDeltaY(getDeltaY());
        sticker.setScale(getScale());
        sticker.setNumberOfTextures(getNumberOfTextures());
        sticker.setLocalFilePath(getLocalFilePath());
        sticker.setUseFacePosition(isUseFacePosition());
        sticker.setUseMirrorYaw(isUseMirrorYaw());
        return sticker;

    }

    @Override
    protected void makePrimaryKey() {
        // Example: stickerId "s1", itemId "i2", folderName "hair" gives "s1:i2LIVE2Dhair".
        setPrimaryKey(getStickerId() + ":" + getItemId() + "LIVE2D" + getFolderName());
    }

}
