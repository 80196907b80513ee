/*
 * Item holder for a download entry, with no bound views of its own. Each applyTheme stores the
 * model on itemView under the layout_tag key, so code that holds only the view can get the bound
 * sticker back through getTag.
 */
package com.peldatia.nb.common.camera.sticker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.peldatia.nb.common.camera.sticker.StickerConstants.ViewTheme;
import com.peldatia.snow.R;
import com.peldatia.snow.database.model.StickerModel;

public class StickerItemDownloadViewHolder extends AbsStickerItemViewHolder<StickerModel> {

    public StickerItemDownloadViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sticker_item_download_view_holder, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void applyTheme(final StickerModel data, final String selectedId, ViewTheme viewTheme) {
        super.applyTheme(data, selectedId, viewTheme);
        // Overwritten on every bind, so a recycled view always carries its current model.
        itemView.setTag(R.layout.layout_tag,  data);
    }
}
