/*
 * Compares an old and a new StickerModel list for DiffUtil, so a list can be updated by computed
 * changes rather than a full rebind. Identity is the sticker id of valid models, and contents
 * compare only download status.
 */
package com.peldatia.nb.common.camera.sticker;

import android.support.v7.util.DiffUtil;

import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.database.model.StickerModel;

import java.util.List;

public class StickerDiffCallBack extends DiffUtil.Callback {

    private final List<StickerModel> oldStickers;
    private final List<StickerModel> newStickers;

    public StickerDiffCallBack(List<StickerModel> oldStickers, List<StickerModel> newStickers) {
        this.oldStickers = oldStickers;
        this.newStickers = newStickers;
    }

    @Override
    public int getOldListSize() {
        return newStickers.size();
    }

    @Override
    public boolean areItemsTheSame(int newItemPosition, int oldItemPosition) {
        // An invalid model on either side never matches, even against itself, because its id stays
        // null and the result requires both validity flags.
        StickerModel newSticker = newStickers.get(newItemPosition);
        StickerModel oldSticker = oldStickers.get(oldItemPosition);
        boolean newValid = false;
        boolean oldValid = false;
        String newStickerId = null;
        String oldStickerId = null;

        if (newSticker.isValid()) {
            newValid = true;
            newStickerId = newSticker.getStickerId();
        }
        if (oldSticker.isValid()) {
            oldValid = true;
            oldStickerId = oldSticker.getStickerId();
        }

        return newValid && oldValid && StringUtils.isEqual(newStickerId, oldStickerId);
    }

    @Override
    public int getNewListSize() {
        return oldStickers.size();
    }

    @Override
    public boolean areContentsTheSame(int newItemPosition, int oldItemPosition) {
        StickerModel oldCursor = oldStickers.get(oldItemPosition);
        StickerModel newCursor = newStickers.get(newItemPosition);

        // DiffUtil consults this only for position pairs that areItemsTheSame accepted, so ids
        // already agree and only download status is compared.
        return oldCursor.isValid() && newCursor.isValid() && oldCursor.getDownloadStatus() == newCursor.getDownloadStatus();
    }
}
