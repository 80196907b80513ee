/*
 * Banner cell in the sticker list. Each applyTheme first clears the banner view's bitmap, then
 * builds a new BottomBannerManager for this view and asks it to load the banner identified by the
 * model's banner sequence. Both manager callbacks are empty, so the holder does nothing further on
 * success or failure.
 */
package com.peldatia.nb.common.camera.sticker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.camera.sticker.StickerConstants.ViewTheme;
import com.peldatia.nb.common.component.manager.BottomBannerManager;
import com.peldatia.nb.common.component.view.BottomBannerView;
import com.peldatia.snow.R;
import com.peldatia.snow.database.model.StickerModel;

public class StickerItemPackBannerViewHolder extends AbsStickerItemViewHolder<StickerModel> {

    @BindView(R.id.bottom_banner_view)
    BottomBannerView mBottomBannerView;

    public StickerItemPackBannerViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sticker_item_pack_banner_view_holder, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void applyTheme(final StickerModel data, String selectedId, ViewTheme viewTheme) {
        super.applyTheme(data, selectedId, viewTheme);
        
        // Clearing first keeps a recycled view from showing the previous item's banner while the
        // new one loads.
        mBottomBannerView.setImageBitmap(null);

        // A new manager is created on every bind. It receives the context, the target view and a
        // listener whose callbacks do nothing.
        new BottomBannerManager(itemView.getContext(), mBottomBannerView, new BottomBannerManager.BottomBannerImageListener() {
            @Override
            public void onImageLoaded() {

            }

            @Override
            public void onImageFailed() {

            }
        }).loadBanner(data.getBannerSeq());
    }
}
