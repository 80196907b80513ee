package com.peldatia.nb.common.camera.sticker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.peldatia.nb.common.camera.sticker.StickerConstants.ViewTheme;
import com.peldatia.snow.database.model.StickerModel;

/**
 * Cell with no views of its own. bind only tags the item view with the model.
 */
public class StickerItemToGallerySkinPackViewHolder extends AbsStickerItemViewHolder<StickerModel> {

    public StickerItemToGallerySkinPackViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(2130903379, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void applyTheme(final StickerModel data, String selectedId, ViewTheme viewTheme) {
        super.applyTheme(data, selectedId, viewTheme);
        itemView.setTag(2130903380, data);
    }
}
