/*
 * Adds a swap type to a sticker item, copied from a StickerItemModel and written back onto the
 * model from super.getModel().
 */
package com.peldatia.nb.common.object.model;

import com.peldatia.snow.database.model.StickerItemModel;

import lombok.ToString;

@ToString
public class FaceSwapItem extends AbsStickerItem {
    private int swapType;

    public FaceSwapItem(){}

    public FaceSwapItem(StickerItemModel stickerItemModel) {
        super(stickerItemModel);
        swapType = stickerItemModel.getSwapType();
    }

    @Override
    public StickerItemModel getModel() {
        final StickerItemModel model = super.getModel();
        model.setSwapType(swapType);
        return model;
    }

    public int getSwapType() {
        return swapType;
    }

    @Override
    protected void makePrimaryKey() {
        // The item id is used even when empty: sticker 5, item "a" and swap type 2 give "5:aS2",
        // while an empty item id gives "5:S2".
        setPrimaryKey(getStickerId() + ":" + getItemId() + "S" + swapType);
    }

    public void setSwapType(int swapType) {
        this.swapType = swapType;
    }
}
