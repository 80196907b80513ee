/*
 * Holds a sticker's target info, an integer version code and three StickerLayer lists (general,
 * front and back), with plain accessors that store and return the references as given.
 */
package com.peldatia.nb.common.object.sticker;

import java.util.List;

public class StickerDefinition {
    private List<StickerTargetInfo> targetInfo;
    /**
     * An int field, so it reads 0 until setVersionCode is called.
     */
    private int versionCode;
    /**
     * The three layer lists are independent, and nothing here keeps them consistent or non-null.
     */
    private List<StickerLayer> layerList;
    private List<StickerLayer> frontLayerList;
    private List<StickerLayer> backLayerList;

    public List<StickerTargetInfo> getTargetInfo() {
        return targetInfo;
    }

    public void setTargetInfo(List<StickerTargetInfo> targetInfo) {
        this.targetInfo = targetInfo;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public List<StickerLayer> getLayerList() {
        return layerList;
    }

    public void setLayerList(List<StickerLayer> layerList) {
        this.layerList = layerList;
    }

    public List<StickerLayer> getFrontLayerList() {
        return frontLayerList;
    }

    public void setFrontLayerList(List<StickerLayer> frontLayerList) {
        this.frontLayerList = frontLayerList;
    }

    public List<StickerLayer> getBackLayerList() {
        return backLayerList;
    }

    public void setBackLayerList(List<StickerLayer> backLayerList) {
        this.backLayerList = backLayerList;
    }
}
