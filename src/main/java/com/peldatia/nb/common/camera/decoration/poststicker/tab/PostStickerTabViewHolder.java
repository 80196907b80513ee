/*
 * Shows one tab icon in the tab row and styles it by selection state. The recent tab switches
 * between separate on and off drawables at full opacity. Pack tabs use one drawable, shown
 * normally when selected and dimmed to 40% opacity in grayscale when not.
 */
package com.peldatia.nb.common.camera.decoration.poststicker.tab;

import com.peldatia.nb.common.R;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class PostStickerTabViewHolder extends RecyclerView.ViewHolder {
    private static final DisplayImageOptions displayOptions;
    private static final ColorMatrixColorFilter grayscaleFilter;

    static {
        displayOptions = ImageLoaderOptionHelper.getBasicOptions();

        // Saturation 0 turns colour to gray; this single filter instance is shared by every
        // holder.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        grayscaleFilter = new ColorMatrixColorFilter(matrix);
    }

    @BindView(R.id.img_representative)
    ImageView mImgRepresentative;

    public PostStickerTabViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_post_sticker_tab, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bindTab(PostStickerTabType tabType, boolean selected) {
        int thumbnailResId = 0;
        // The recent tab is recognised by its pack id, not by enum identity.
        if (StringUtils.isEqual(tabType.getPackId(), PostStickerTabType.RECENT.getPackId())) {
            thumbnailResId = tabType.getThumbnailResId(selected);
            mImgRepresentative.setAlpha(1f);
            // Alpha and filter are reset explicitly, since a recycled holder may still carry the
            // dimmed style of another tab.
            mImgRepresentative.setColorFilter(null);
        } else {
            thumbnailResId = tabType.getThumbnailResId();
            if (selected) {
                mImgRepresentative.setAlpha(1f);
                mImgRepresentative.setColorFilter(null);
            } else {
                mImgRepresentative.setAlpha(0.4f);
                mImgRepresentative.setColorFilter(grayscaleFilter);
            }
        }

        // A lookup result of 0 leaves the previous image in place instead of clearing it.
        if (thumbnailResId != 0) {
            mImgRepresentative.setImageResource(thumbnailResId);
        }
    }
}
