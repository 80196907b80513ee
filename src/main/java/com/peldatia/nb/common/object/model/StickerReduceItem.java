/*
 * Maps a sticker item that carries blur, scale, size, angle, a mask file path and a face-scale
 * flag to and from StickerItemModel. AbsStickerItem handles the base item fields.
 */
package com.peldatia.nb.common.object.model;

import android.text.TextUtils;

import com.peldatia.snow.database.model.StickerItemModel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class StickerReduceItem extends AbsStickerItem {

    private boolean blur;
    private float scale;
    private int width;
    private int height;
    private float angle;

    private String maskFilePath;

    private boolean useFaceScale;

    public StickerReduceItem() {
    }

    public StickerReduceItem(StickerItemModel stickerItemModel) {
        super(stickerItemModel);
        setBlur(stickerItemModel.isBlur());
        setScale(stickerItemModel.getScale());
        setWidth(stickerItemModel.getWidth());
        setHeight(stickerItemModel.getHeight());
        setAngle(stickerItemModel.getAngle());
        // The mask path is kept in the model's localFilePath column and written back there by
        // getModel.
        setMaskFilePath(stickerItemModel.getLocalFilePath());
        setUseFaceScale(stickerItemModel.isUseFaceScale());
    }

    /**
     * Without an itemId (null or empty), the key is stickerId, blur, scale and angle: stickerId
     * "s1", blur false, scale 1.5, angle 0.0 give "s1:false:1.5:0.0". With itemId "a" the key is
     * "s1:a". Width, height and mask path never enter the key.
     */
    @Override
    protected void makePrimaryKey() {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(getItemId())) {
            sb.append(getStickerId()).append(":").append(isBlur()).append(":").append(getScale()).append(":").append(getAngle());
        } else {
            sb.append(getStickerId()).append(":").append(getItemId());
        }
        setPrimaryKey(sb.toString());
    }

    @Override
    public StickerItemModel getModel() {
        // super.getModel fills the base fields, and this method then adds the fields specific to
        // this item.
        StickerItemModel stickerItemModel = super.getModel();
        stickerItemModel.setBlur(isBlur());
        stickerItemModel.setScale(getScale());
        stickerItemModel.setWidth(getWidth());
        stickerItemModel.setHeight(getHeight());
        stickerItemModel.setAngle(getAngle());
        stickerItemModel.setLocalFilePath(getMaskFilePath());
        stickerItemModel.setUseFaceScale(isUseFaceScale());

        return stickerItemModel;
    }

}
