/*
 * Settings-button cell. applyTheme chooses the icon drawable for the chat or the regular theme and
 * tags itemView with the model under layout_tag, so code that holds only the view can recover the
 * bound model.
 */
package com.peldatia.nb.common.camera.sticker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.camera.sticker.StickerConstants.ViewTheme;
import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;
import com.peldatia.snow.R;
import com.peldatia.snow.database.model.StickerModel;

public class StickerItemSettingViewHolder extends AbsStickerItemViewHolder<StickerModel> {

    /**
     * Bound to the img id, although the field is named icon.
     */
    @BindView(R.id.img)
    PressedEffectImageView icon;

    public StickerItemSettingViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sticker_item_setting_view_holder, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void applyTheme(final StickerModel data, String selectedId, ViewTheme viewTheme) {
        super.applyTheme(data, selectedId, viewTheme);

        // Each theme has its own icon drawable. The icon is set on every bind, so a recycled view
        // switches correctly between themes.
        if( isChatTheme() ) {
            icon.setImageResource( R.drawable.sticker_item_setting_view_holder_173 );
        } else {
            icon.setImageResource( R.drawable.sticker_item_setting_view_holder );
        }
        itemView.setTag(R.layout.layout_tag, data);
    }
}
