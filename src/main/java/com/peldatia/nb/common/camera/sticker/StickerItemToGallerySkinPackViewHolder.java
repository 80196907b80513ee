/*
 * Item holder for the entry that leads to the gallery skin pack. It binds no views. On each
 * applyTheme it stores the model on itemView under layout_tag, so code that holds the view can
 * read which sticker it represents.
 */
package com.peldatia.nb.common.camera.sticker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.peldatia.nb.common.camera.sticker.StickerConstants.ViewTheme;
import com.peldatia.snow.R;
import com.peldatia.snow.database.model.StickerModel;

public class StickerItemToGallerySkinPackViewHolder extends AbsStickerItemViewHolder<StickerModel> {

    public StickerItemToGallerySkinPackViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sticker_item_to_gallery_skin_pack_view_holder, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void applyTheme(final StickerModel data, String selectedId, ViewTheme viewTheme) {
        super.applyTheme(data, selectedId, viewTheme);
        // Replaced on every bind, so a recycled view never keeps the previous model.
        itemView.setTag(R.layout.layout_tag, data);
    }
}
