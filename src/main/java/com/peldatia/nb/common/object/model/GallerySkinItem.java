/*
 * Holds a gallery-skin sticker item's local file path and frame count, copied from a
 * StickerItemModel and written back onto the model from super.getModel(); the key is the sticker
 * id and item id joined by a colon.
 */
package com.peldatia.nb.common.object.model;

import com.peldatia.snow.database.model.StickerItemModel;

import lombok.ToString;

@ToString
public class GallerySkinItem extends AbsStickerItem {
    private String localFilePath;
    private int frames;

    public GallerySkinItem() {
    }

    public GallerySkinItem(StickerItemModel stickerItemModel) {
        super(stickerItemModel);

        this.localFilePath = stickerItemModel.getLocalFilePath();
        this.frames = stickerItemModel.getFrames();
    }

    public int getFrames() {
        return frames;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    @Override
    public StickerItemModel getModel() {
        final StickerItemModel model = super.getModel();

        model.setFrames(this.frames);
        model.setLocalFilePath(this.localFilePath);
        return model;
    }

    @Override
    protected void makePrimaryKey() {
        // No folder name is added and an empty item id is not treated apart, so sticker 5 with
        // item "a" gives "5:a" and with an empty item id gives "5:".
        setPrimaryKey(getStickerId() + ":" + getItemId());
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
}
