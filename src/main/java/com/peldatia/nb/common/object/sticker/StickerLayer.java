/*
 * Holds the settings of one sticker layer: its items, draw order, integer layer type, referenced
 * indices, target and repeat flag, each set and read through plain accessors. The nested Type enum
 * pairs each layer kind with an integer code. Codes 14 and 16 are unused, so from
 * StickerLayerTypeColorDivision onward a constant's ordinal differs from its code.
 */
package com.peldatia.nb.common.object.sticker;

import com.peldatia.nb.common.object.model.AbsStickerItem;

import java.util.List;

public class StickerLayer {
    private List<AbsStickerItem> items;
    private int layerOrder;
    private int layerType;
    private List<Integer> referenceIndices;
    private int target;
    private boolean repeat;

    public enum Type {
        StickerLayerTypeNone(0),
        StickerLayerTypeImage(1),
        StickerLayerTypeDistortion(2),
        StickerLayerTypeSkin(3),
        StickerLayerTypeObj3D(4),
        StickerLayerTypeMusic(5),
        StickerLayerTypeSwap(6),
        StickerLayerTypeFileter(7),
        StickerLayerTypeEffect(8),
        StickerLaterTypeReduce(9),
        StickerLayerTypeVideo(10),
        StickerLayerTypeZoomout(11),
        StickerLayerTypeObj3DWorld(12),
        StickerLayerTypeAudio(13),
        StickerLayerTypeColorDivision(15),
        StickerLayerTypeIris(17),
        StickerLayerTypeFaceMasking(18),
        StickerLayerTypeMaskExtractor(19),
        StickerLayerTypeLive2d(20);

        private int mCode;

        Type(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }
    }

    public List<AbsStickerItem> getItems() {
        return items;
    }

    public int getLayerOrder() {
        return layerOrder;
    }

    public int getLayerType() {
        return layerType;
    }

    public List<Integer> getReferenceIndices() {
        return referenceIndices;
    }

    public int getTarget() {
        return target;
    }

    public boolean isRepeat() {
        return repeat;
    }

    /**
     * Compares against the ordinal, which for StickerLayerTypeZoomout is 11, the same as its code.
     */
    public boolean isZoomOutModeLayer() {
        return layerType == Type.StickerLayerTypeZoomout.ordinal();
    }

    /**
     * Compares against the code, 19; this constant's ordinal is 17.
     */
    public boolean isMaskExtractLayer() {
        return layerType == Type.StickerLayerTypeMaskExtractor.getCode();
    }

    public void setItems(List<AbsStickerItem> items) {
        this.items = items;
    }

    public void setLayerOrder(int layerOrder) {
        this.layerOrder = layerOrder;
    }

    /**
     * Any int is stored as given; isZoomOutModeLayer and isMaskExtractLayer compare it with Type
     * values.
     */
    public void setLayerType(int layerType) {
        this.layerType = layerType;
    }

    public void setReferenceIndices(List<Integer> referenceIndices) {
        this.referenceIndices = referenceIndices;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setRepeat(boolean isRepeat) {
        this.repeat = isRepeat;
    }
}
