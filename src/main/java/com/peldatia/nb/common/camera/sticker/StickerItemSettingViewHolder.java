package com.peldatia.nb.common.camera.sticker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.camera.sticker.StickerConstants.ViewTheme;
import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;
import com.peldatia.snow.database.model.StickerModel;

/**
 * Cell with a single pressable icon whose image depends on the theme. The model is tagged on the
 * item view.
 */
public class StickerItemSettingViewHolder extends AbsStickerItemViewHolder<StickerModel> {

    @BindView(2131625064)
    PressedEffectImageView icon;

    public StickerItemSettingViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(2130903386, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void applyTheme(final StickerModel data, String selectedId, ViewTheme viewTheme) {
        super.applyTheme(data, selectedId, viewTheme);

        // Each theme uses its own icon resource, set on every bind because the view is reused.
        if( isChatTheme() ) {
            icon.setImageResource( 2130837875 );
        } else {
            icon.setImageResource( 2130837698 );
        }
        itemView.setTag(2130903380, data);
    }
}
