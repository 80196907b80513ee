/*
 * Loading-row holder. Every applyTheme tags itemView with the model under layout_tag and forces
 * the bound progress view visible, so a recycled view that hid it earlier shows it again.
 */
package com.peldatia.nb.common.camera.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.camera.sticker.StickerConstants.ViewTheme;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.snow.R;
import com.peldatia.snow.database.model.StickerModel;

public class StickerItemLoadingViewHolder extends AbsStickerItemViewHolder<StickerModel> {

    /**
     * Bound by StickerItemLoadingViewHolder_ViewBinding when ButterKnife.bind runs in the
     * constructor.
     */
    @BindView(R.id.progress_image_view_4bd)
    ProgressImageView mProgressImageView;

    public StickerItemLoadingViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sticker_item_loading_view_holder, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void applyTheme(final StickerModel data, String selectedId, ViewTheme viewTheme) {
        super.applyTheme(data, selectedId, viewTheme);
        itemView.setTag(R.layout.layout_tag, data);

        mProgressImageView.setVisibility(View.VISIBLE);
    }
}
