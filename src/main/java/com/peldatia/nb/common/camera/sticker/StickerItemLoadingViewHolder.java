package com.peldatia.nb.common.camera.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.camera.sticker.StickerConstants.ViewTheme;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.snow.database.model.StickerModel;

/**
 * Placeholder cell that shows only a spinner. The model is tagged on the item view like the other
 * holders.
 */
public class StickerItemLoadingViewHolder extends AbsStickerItemViewHolder<StickerModel> {

    @BindView(2131625149)
    ProgressImageView mProgressImageView;

    public StickerItemLoadingViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(2130903382, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void applyTheme(final StickerModel data, String selectedId, ViewTheme viewTheme) {
        super.applyTheme(data, selectedId, viewTheme);
        itemView.setTag(2130903380, data);

        // This is always made visible, and nothing in this holder hides it again.
        mProgressImageView.setVisibility(View.VISIBLE);
    }
}
