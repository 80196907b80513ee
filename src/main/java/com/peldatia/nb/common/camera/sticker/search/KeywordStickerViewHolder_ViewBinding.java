/*
 * Connects KeywordStickerViewHolder's annotated fields to views inside the inflated layout and
 * releases them again. The constructor looks up each id under source and fails when a view is
 * missing or has the wrong class. unbind clears the target and throws on a second call, so it can
 * run only once per binding.
 */
package com.peldatia.nb.common.camera.sticker.search;

import com.peldatia.snow.R;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;

public class KeywordStickerViewHolder_ViewBinding implements Unbinder {
    private KeywordStickerViewHolder target;

    public KeywordStickerViewHolder_ViewBinding(KeywordStickerViewHolder target, View source) {
        this.target = target;

        target.mImgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'mImgThumbnail'", ImageView.class);
        // mImgCheckedRect is declared as a plain View, so only presence is checked here, not the
        // class.
        target.mImgCheckedRect = Utils.findRequiredView(source, R.id.img_checked_rect, "field 'mImgCheckedRect'");
        target.mThumbnailProgress = Utils.findRequiredViewAsType(source, R.id.thumbnail_progress, "field 'mThumbnailProgress'", ProgressImageView.class);
        target.mStickerProgress = Utils.findRequiredViewAsType(source, R.id.sticker_progress, "field 'mStickerProgress'", ProgressImageView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        KeywordStickerViewHolder target = this.target;
        // After this check, the holder's fields are null and must not be touched by a later bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgThumbnail = null;
        target.mImgCheckedRect = null;
        target.mThumbnailProgress = null;
        target.mStickerProgress = null;
        target.mIcon = null;
    }
}
