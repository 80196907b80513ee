/*
 * Shows one popular keyword as its text and a thumbnail loaded through the shared image loader.
 * bind sets the title and starts the load. thumbnailListener shows the progress view when loading
 * starts and hides it on completion, failure or cancel. Unlike the keyword sticker cell, it
 * records no status on any model.
 */
package com.peldatia.nb.common.camera.sticker.search;

import android.graphics.Bitmap;
import com.peldatia.snow.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PopularStickerViewHolder extends AbsViewHolder<PopularStickerViewModel> {

    @BindView(R.id.img_thumbnail)
    ImageView mImgThumbnail;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @BindView(R.id.thumbnail_progress)
    ProgressImageView thumbnailProgress;

    /**
     * Uses the same settings as the keyword sticker cell: memory and disk caching, exact scaling,
     * a reset before each load and a 100 ms fade-in.
     */
    private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(100, true, false, false)).build();

    /**
     * The layout is inflated without attaching it to parent, then the three annotated fields are
     * filled from itemView; bind and the listener rely on them being set here.
     */
    public PopularStickerViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_popular_sticker_view_holder, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(PopularStickerViewModel model) {
        mTxtTitle.setText(model.getKeyword());
        // Because the view is reset before loading, a recycled cell is cleared before the new
        // thumbnail arrives, so the previous keyword's image doesn't sit under the new title.
        ImageLoader.getInstance().displayImage(model.getThumbnailUrl(), mImgThumbnail, displayOptions, thumbnailListener);
    }

    private ImageLoadingListener thumbnailListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            thumbnailProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            thumbnailProgress.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            thumbnailProgress.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            thumbnailProgress.setVisibility(View.GONE);
        }
    };
}
