/*
 * Carries eight settings on top of the shared sticker item fields: frame count, width, height,
 * loop start and end, local file path, blend code and rotation weight. The model constructor
 * copies them from a StickerItemModel after the superclass has read its part, and getModel writes
 * them back onto the superclass's model. makePrimaryKey builds the item's key from the sticker id,
 * an optional item id and the folder name.
 */
package com.peldatia.nb.common.object.model;

import android.text.TextUtils;

import com.peldatia.snow.database.model.StickerItemModel;

public class StickerItem extends AbsStickerItem {
    private int frames;
    private int width;
    private int height;
    /**
     * Both loop bounds start at -1 with the no-argument constructor. The model constructor
     * replaces them with the model's values.
     */
    private int loopStart = -1;
    private int loopEnd = -1;
    private String localFilePath;
    private int blendCode;
    private float rotationWeight = 0f;

    public StickerItem() {
    }

    public StickerItem(StickerItemModel model) {
        super(model);
        setFrames(model.getFrames());
        setWidth(model.getWidth());
        setHeight(model.getHeight());
        setLocalFilePath(model.getLocalFilePath());
        setLoopStart(model.getLoopStart());
        setLoopEnd(model.getLoopEnd());
        setBlendCode(model.getBlendCode());
        setRotationWeight(model.getRotationWeight());
    }


    public int getBlendCode() {
        return blendCode;
    }

    public int getFrames() {
        return frames;
    }

    public int getHeight() {
        return height;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public int getLoopEnd() {
        return loopEnd;
    }

    public int getLoopStart() {
        return loopStart;
    }

    @Override
    public StickerItemModel getModel() {
        // Reads through the getters rather than the fields, so a subclass that overrides a getter
        // changes what gets written into the model.
        StickerItemModel item = super.getModel();
        item.setFrames(getFrames());
        item.setWidth(getWidth());
        item.setHeight(getHeight());
        item.setLocalFilePath(getLocalFilePath());
        item.setLoopStart(getLoopStart());
        item.setLoopEnd(getLoopEnd());
        item.setBlendCode(getBlendCode());
        item.setRotationWeight(getRotationWeight());
        return item;
    }

    public float getRotationWeight() {
        return rotationWeight;
    }

    public int getWidth() {
        return width;
    }

    @Override
    protected void makePrimaryKey() {
        // TextUtils.isEmpty treats null and "" alike, so either one drops the item id. For
        // example, sticker 100 with folder "f" gives "100:f", while adding item id "a" gives
        // "100:a:f".
        if (TextUtils.isEmpty(getItemId())) {
            setPrimaryKey(getStickerId() + ":" + getFolderName());
        } else {
            setPrimaryKey(getStickerId() + ":" + getItemId() + ":" + getFolderName());
        }
    }

    public void setBlendCode(int blendCode) {
        this.blendCode = blendCode;
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setLoopEnd(int loopEnd) {
        this.loopEnd = loopEnd;
    }

    public void setLoopStart(int loopStart) {
        this.loopStart = loopStart;
    }

    public void setRotationWeight(float rotationWeight) {
        this.rotationWeight = rotationWeight;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "StickerItem(frames=" + this.getFrames() + ", width=" + this.getWidth() + ", height=" + this.getHeight() + ", loopStart="
                + this.getLoopStart() + ", loopEnd=" + this.getLoopEnd() + ", localFilePath=" + this.getLocalFilePath() + ", blendCode="
                + this.getBlendCode() + ", rotationWeight=" + this.getRotationWeight() + ")";
    }
}
