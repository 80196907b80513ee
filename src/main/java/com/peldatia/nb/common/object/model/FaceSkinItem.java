/*
 * Holds a face-skin sticker item: a local file path, a frame count, loop start and end, and a
 * blend code, copied from a StickerItemModel and written back by getModel. Loop bounds start at -1
 * in both constructors, and the model constructor then replaces them with the model's values.
 * makePrimaryKey appends the folder name after a K marker, and indexKey returns that same key.
 */
package com.peldatia.nb.common.object.model;

import android.text.TextUtils;

import com.peldatia.snow.database.model.StickerItemModel;

import lombok.ToString;

@ToString
public class FaceSkinItem extends AbsStickerItem {
    private String localFilePath;
    private int frames;
    private int loopStart;
    private int loopEnd;
    private int blendCode;

    public FaceSkinItem() {
        // -1 marks loop bounds as unset for items built without a model.
        loopStart = -1;
        loopEnd = -1;
    }

    public FaceSkinItem(StickerItemModel stickerItemModel) {
        super(stickerItemModel);

        loopStart = -1;
        loopEnd = -1;

        this.frames = stickerItemModel.getFrames();
        this.localFilePath = stickerItemModel.getLocalFilePath();
        this.loopStart = stickerItemModel.getLoopStart();
        this.loopEnd = stickerItemModel.getLoopEnd();
        this.blendCode = stickerItemModel.getBlendCode();
    }

    public int getBlendCode() {
        return blendCode;
    }

    public int getFrames() {
        return frames;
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
        final StickerItemModel model = super.getModel();

        model.setFrames(this.frames);
        model.setLocalFilePath(this.localFilePath);
        model.setLoopStart(this.loopStart);
        model.setLoopEnd(this.loopEnd);
        model.setBlendCode(this.blendCode);
        return model;
    }

    /**
     * Returns the same value as getPrimaryKey, so it reflects whatever key makePrimaryKey or a
     * setter last stored.
     */
    public String indexKey() {
        return getPrimaryKey();
    }

    @Override
    protected void makePrimaryKey() {
        // Sticker 5 and folder "face" give "5Kface" with no item id, or "5:aKface" with item id
        // "a".
        if (TextUtils.isEmpty(getItemId())) {
            setPrimaryKey(getStickerId() + "K" + getFolderName());
        } else {
            setPrimaryKey(getStickerId() + ":" + getItemId() + "K" + getFolderName());
        }
    }

    public void setBlendCode(int blendCode) {
        this.blendCode = blendCode;
    }

    public void setFrames(int frames) {
        this.frames = frames;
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
}
