/*
 * Carries eleven segmentation settings on top of the shared sticker item fields: a source index, a
 * texture type, a mask alpha threshold and an edge style made of type, colors, ratios, spacing and
 * dilation. Values come in only through the StickerItemModel constructor and go back out through
 * getModel, which layers them onto the model the superclass builds. The class has no setters, so
 * an item's settings are fixed once it is constructed.
 */
package com.peldatia.nb.common.object.model;

import android.graphics.Color;

import com.peldatia.snow.database.model.StickerItemModel;

public class SegmentationItem extends AbsStickerItem {

    /**
     * Starts at -1 with the no-argument constructor. The other defaults below are zero, false, or
     * a fully transparent color value of 0.
     */
    private int sourceIndex = -1;
    private int textureType = 0;
    private boolean enableEdge = false;
    private int edgeType = 0;
    private float maskAlphaThreshold = 0.0f;
    private int edgeColor = Color.argb(0, 0, 0, 0);
    private int edgeRatio = 0;
    private int interSpaceRatio = 0;
    private int outerEdgeColor = Color.argb(0, 0, 0, 0);
    private int outerEdgeRatio = 0;
    private int dilationRatio = 0;

    public SegmentationItem() {
    }

    /**
     * super(model) must run first. The eleven seg fields are then read from the same model,
     * replacing the defaults above.
     */
    public SegmentationItem(StickerItemModel model) {
        super(model);

        this.sourceIndex = model.getSegSourceIndex();
        this.textureType = model.getSegTextureType();
        this.enableEdge = model.isEnableSegEdge();
        this.edgeType = model.getSegEdgeType();
        this.maskAlphaThreshold = model.getSegMaskAlphaThreshold();
        this.edgeColor = model.getSegEdgeColor();
        this.edgeRatio = model.getSegEdgeRatio();
        this.interSpaceRatio = model.getSegInterSpaceRatio();
        this.outerEdgeColor = model.getSegOuterEdgeColor();
        this.outerEdgeRatio = model.getSegOuterEdgeRatio();
        this.dilationRatio = model.getSegDilationRatio();
    }


    public int getDilationRatio() {
        return dilationRatio;
    }

    public int getEdgeColor() {
        return edgeColor;
    }

    public int getEdgeRatio() {
        return edgeRatio;
    }

    public int getEdgeType() {
        return edgeType;
    }

    public int getInterSpaceRatio() {
        return interSpaceRatio;
    }

    public float getMaskAlphaThreshold() {
        return maskAlphaThreshold;
    }

    @Override
    public StickerItemModel getModel() {
        // Starts from the superclass's model and then sets the seg fields, so a model read by the
        // constructor comes back with the same seg values.
        StickerItemModel item = super.getModel();
        item.setSegSourceIndex(sourceIndex);
        item.setSegTextureType(textureType);
        item.setEnableSegEdge(enableEdge);
        item.setSegEdgeType(edgeType);
        item.setSegMaskAlphaThreshold(maskAlphaThreshold);
        item.setSegEdgeColor(edgeColor);
        item.setSegEdgeRatio(edgeRatio);
        item.setSegInterSpaceRatio(interSpaceRatio);
        item.setSegOuterEdgeColor(outerEdgeColor);
        item.setSegOuterEdgeRatio(outerEdgeRatio);
        item.setSegDilationRatio(dilationRatio);

        return item;
    }

    public int getOuterEdgeColor() {
        return outerEdgeColor;
    }

    public int getOuterEdgeRatio() {
        return outerEdgeRatio;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public int getTextureType() {
        return textureType;
    }

    public boolean isEnableEdge() {
        return enableEdge;
    }

    @Override
    protected void makePrimaryKey() {
        // The key is stickerId:folderName:cameraType; for example, sticker 7, folder "hair" and
        // camera type 1 give "7:hair:1". Unlike StickerItem, the item id is not part of this key.
        setPrimaryKey(getStickerId() + ":" + getFolderName() + ":" + getCameraType());
    }

    @Override
    public String toString() {
        return "SegmentationItem(sourceIndex=" + this.getSourceIndex() + ", textureType=" + this.getTextureType() + ", enableEdge="
                + this.isEnableEdge() + ", edgeType=" + this.getEdgeType() + ", maskAlphaThreshold=" + this.getMaskAlphaThreshold()
                + ", edgeColor=" + this.getEdgeColor() + ", edgeRatio=" + this.getEdgeRatio() + ", interSpaceRatio="
                + this.getInterSpaceRatio() + ", outerEdgeColor=" + this.getOuterEdgeColor() + ", outerEdgeRatio=" + this.getOuterEdgeRatio()
                + ", dilationRatio=" + this.getDilationRatio() + ")";
    }

}
