/*
 * Links PopularStickerViewHolder's three annotated fields to their views under source, and clears
 * them in unbind. Each lookup fails when the id is missing or the view has a different class.
 */
package com.peldatia.nb.common.camera.sticker.search;

import com.peldatia.snow.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;

public class PopularStickerViewHolder_ViewBinding implements Unbinder {
    private PopularStickerViewHolder target;

    public PopularStickerViewHolder_ViewBinding(PopularStickerViewHolder target, View source) {
        this.target = target;

        target.mImgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'mImgThumbnail'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.thumbnailProgress = Utils.findRequiredViewAsType(source, R.id.thumbnail_progress, "field 'thumbnailProgress'", ProgressImageView.class);
    }

    @Override
    public void unbind() {
        PopularStickerViewHolder target = this.target;
        // The first unbind nulls target, so a second call throws instead of silently clearing
        // again; after it, the holder's fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgThumbnail = null;
        target.mTxtTitle = null;
        target.thumbnailProgress = null;
    }
}
