/*
 * Plain holder for one set of sticker items. It has single slots for frame, reduce, video sticker,
 * LUT filter, face swap and 3D object, and lists for floating stickers, camera effects,
 * distortions, face skins, music and a general item list. Every getter returns the stored
 * reference rather than a copy, so changes made through a returned list show up here. Each setter
 * replaces its field outright.
 */
package com.peldatia.nb.common.object.response;

import com.peldatia.nb.common.object.model.CameraEffectItem;
import com.peldatia.nb.common.object.model.DistortionItem;
import com.peldatia.nb.common.object.model.FaceSkinItem;
import com.peldatia.nb.common.object.model.FaceSwapItem;
import com.peldatia.nb.common.object.model.MusicItem;
import com.peldatia.nb.common.object.model.Object3DItem;
import com.peldatia.nb.common.object.model.StickerItem;
import com.peldatia.nb.common.object.model.StickerLUTFilterItem;
import com.peldatia.nb.common.object.model.StickerReduceItem;
import com.peldatia.nb.common.object.model.VideoStickerItem;

import java.util.List;

public class StickerItemList {
    /**
     * Defaults to true, so an instance whose setRepeat is never called reports isRepeat() as true.
     */
    private boolean repeat = true;
    /**
     * Fields without an initializer start as null, every list included, so a caller can't assume
     * an empty list here.
     */
    private StickerItem frame;
    private StickerReduceItem reduce;
    private VideoStickerItem videoSticker;
    private StickerLUTFilterItem filter;
    private FaceSwapItem faceSwap;
    private List<StickerItem> floatingStickers;
    private List<CameraEffectItem> effectList;
    private List<DistortionItem> distortionList;
    private List<FaceSkinItem> faceSkinList;
    private List<MusicItem> musicList;
    private Object3DItem object3d;

    /**
     * Holds StickerItem entries separately from floatingStickers; this class fills neither list
     * and keeps no link between them.
     */
    private List<StickerItem> itemList;

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(final boolean repeat) {
        this.repeat = repeat;
    }

    public StickerItem getFrame() {
        return frame;
    }

    public void setFrame(final StickerItem frame) {
        this.frame = frame;
    }

    public StickerReduceItem getReduce() {
        return reduce;
    }

    public void setReduce(final StickerReduceItem reduce) {
        this.reduce = reduce;
    }

    public VideoStickerItem getVideoSticker() {
        return videoSticker;
    }

    public void setVideoSticker(final VideoStickerItem videoSticker) {
        this.videoSticker = videoSticker;
    }

    public StickerLUTFilterItem getFilter() {
        return filter;
    }

    public void setFilter(final StickerLUTFilterItem filter) {
        this.filter = filter;
    }

    public FaceSwapItem getFaceSwap() {
        return faceSwap;
    }

    public void setFaceSwap(final FaceSwapItem faceSwap) {
        this.faceSwap = faceSwap;
    }

    public List<StickerItem> getFloatingStickers() {
        return floatingStickers;
    }

    public void setFloatingStickers(final List<StickerItem> floatingStickers) {
        this.floatingStickers = floatingStickers;
    }

    public List<CameraEffectItem> getEffectList() {
        return effectList;
    }

    public void setEffectList(final List<CameraEffectItem> effectList) {
        this.effectList = effectList;
    }

    public List<DistortionItem> getDistortionList() {
        return distortionList;
    }

    public void setDistortionList(final List<DistortionItem> distortionList) {
        this.distortionList = distortionList;
    }

    public List<FaceSkinItem> getFaceSkinList() {
        return faceSkinList;
    }

    public void setFaceSkinList(final List<FaceSkinItem> faceSkinList) {
        this.faceSkinList = faceSkinList;
    }

    public List<MusicItem> getMusicList() {
        return musicList;
    }

    public void setMusicList(final List<MusicItem> musicList) {
        this.musicList = musicList;
    }

    public Object3DItem getObject3d() {
        return object3d;
    }

    public void setObject3d(final Object3DItem object3d) {
        this.object3d = object3d;
    }

    /**
     * Returns the list exactly as it was set, or null if setItemList was never called.
     */
    public List<StickerItem> getItemList() {
        return itemList;
    }

    /**
     * Stores the caller's list itself, so later edits the caller makes to that list are visible
     * through getItemList.
     */
    public void setItemList(final List<StickerItem> itemList) {
        this.itemList = itemList;
    }
}
