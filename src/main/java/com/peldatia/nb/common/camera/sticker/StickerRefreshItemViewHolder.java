/*
 * Shows the reload cell in the sticker list. The constructor inflates its layout and binds the
 * button, and applyTheme chooses the button drawable by theme.
 */
package com.peldatia.nb.common.camera.sticker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;
import com.peldatia.snow.R;
import com.peldatia.snow.database.model.StickerModel;

public class StickerRefreshItemViewHolder extends AbsStickerItemViewHolder<StickerModel> {
    @BindView(R.id.refresh_image_btn)
    PressedEffectImageView mRefreshImageBtn;

    public StickerRefreshItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_refresh, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void applyTheme(StickerModel model, String packId, StickerConstants.ViewTheme theme) {
        // The base theming runs first. Then chat theme gets the list reload image, and any other
        // theme gets the sticker-tray reload image.
        super.applyTheme(model, packId, theme);
        if(isChatTheme()) {
            mRefreshImageBtn.setImageResource(R.drawable.snow_bt_list_reload_btn);
        } else {
            mRefreshImageBtn.setImageResource(R.drawable.snow_bt_sticker_tray_reload_btn);
        }
    }
}
