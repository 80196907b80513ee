/*
 * Holder that nests several StickerItemList entries in stickerList, alongside its own frame,
 * reduce, video sticker, music, camera effect, background, floating sticker and LUT filter fields.
 * It has no repeat flag and no face swap, distortion, face skin or 3D object fields of its own;
 * those exist only in the nested entries. Every field starts null, and the accessors pass
 * references through unchanged.
 */
package com.peldatia.nb.common.object.response;

import com.peldatia.nb.common.object.model.CameraEffectItem;
import com.peldatia.nb.common.object.model.MusicItem;
import com.peldatia.nb.common.object.model.StickerItem;
import com.peldatia.nb.common.object.model.StickerLUTFilterItem;
import com.peldatia.nb.common.object.model.StickerReduceItem;
import com.peldatia.nb.common.object.model.VideoStickerItem;

import java.util.List;

public class V3StickerItemList {
    /**
     * Each element is a complete StickerItemList, so one instance can carry several item sets,
     * kept in the order of the list given to the setter.
     */
    private List<StickerItemList> stickerList;
    private StickerItem frame;
    private StickerReduceItem reduce;
    private VideoStickerItem videoSticker;
    private List<MusicItem> musicList;
    private List<CameraEffectItem> effectList;
    /**
     * background is a StickerItem slot that StickerItemList does not have.
     */
    private StickerItem background;

    /**
     * These top-level floating stickers and filter sit beside any that the nested entries carry;
     * nothing here merges the two.
     */
    private List<StickerItem> floatingStickers;
    private StickerLUTFilterItem filter;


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

    public List<MusicItem> getMusicList() {
        return musicList;
    }

    public void setMusicList(final List<MusicItem> musicList) {
        this.musicList = musicList;
    }

    public List<CameraEffectItem> getEffectList() {
        return effectList;
    }

    public void setEffectList(final List<CameraEffectItem> effectList) {
        this.effectList = effectList;
    }

    public StickerItem getBackground() {
        return background;
    }

    public void setBackground(final StickerItem background) {
        this.background = background;
    }

    public List<StickerItemList> getStickerList() {
        return stickerList;
    }

    public void setStickerList(final List<StickerItemList> stickerList) {
        this.stickerList = stickerList;
    }

    public List<StickerItem> getFloatingStickers() {
        return floatingStickers;
    }

    public void setFloatingStickers(final List<StickerItem> floatingStickers) {
        this.floatingStickers = floatingStickers;
    }

    public StickerLUTFilterItem getFilter() {
        return filter;
    }

    public void setFilter(final StickerLUTFilterItem filter) {
        this.filter = filter;
    }

}
