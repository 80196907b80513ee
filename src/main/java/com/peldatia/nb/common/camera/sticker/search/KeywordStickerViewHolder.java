/*
 * Renders one sticker cell in the keyword search grid: a thumbnail, a checked frame, two progress
 * views and a status icon, all driven by a KeywordStickerViewModel. bind sets the frame from the
 * checked flag and starts the thumbnail load. It then picks the icon, the thumbnail alpha and the
 * progress visibility, looking first at the sticker's thumbnail status and then at its download
 * status. loadThumbnail writes the thumbnail status back onto the StickerModel as it probes the
 * caches and as the image loader reports back, so a later bind of the same model reads whatever
 * the last load left there. thumbnailListener only toggles the thumbnail progress view.
 */
package com.peldatia.nb.common.camera.sticker.search;

import android.graphics.Bitmap;
import com.peldatia.snow.R;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.camera.sticker.DownloadStatus;
import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class KeywordStickerViewHolder extends AbsViewHolder<KeywordStickerViewModel> {

    @BindView(R.id.img_thumbnail)
    ImageView mImgThumbnail;

    @BindView(R.id.img_checked_rect)
    View mImgCheckedRect;

    @BindView(R.id.thumbnail_progress)
    ProgressImageView mThumbnailProgress;

    @BindView(R.id.sticker_progress)
    ProgressImageView mStickerProgress;

    @BindView(R.id.icon)
    ImageView mIcon;

    /**
     * Shared by every instance: images go into the memory and disk caches, the view is reset
     * before each load, and the image fades in over 100 ms. The caches that loadThumbnail probes
     * are the ones these flags fill.
     */
    private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(100, true, false, false)).build();

    /**
     * The layout is inflated without attaching it to parent, because RecyclerView attaches it
     * later, and the annotated fields are then bound from itemView; they stay null until
     * ButterKnife.bind returns.
     */
    public KeywordStickerViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_keyword_sticker_view_holder, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(final KeywordStickerViewModel keywordStickerViewModel) {
        if (keywordStickerViewModel.isChecked()) {
            mImgCheckedRect.setVisibility(View.VISIBLE);
        } else {
            mImgCheckedRect.setVisibility(View.GONE);
        }

        // loadThumbnail below works on the same URL; only its listener records the outcome on the
        // sticker.
        ImageLoader.getInstance().displayImage(keywordStickerViewModel.getThumbnailUrl(), mImgThumbnail, displayOptions, thumbnailListener);

        loadThumbnail(keywordStickerViewModel.getSticker(), keywordStickerViewModel.getThumbnailUrl(), mImgThumbnail);

        StickerModel stickerModel = keywordStickerViewModel.getSticker();
        // A failed thumbnail takes precedence over the download status: the icon gets the same
        // drawable as the FAILED download case, and both progress views are left as the previous
        // bind set them.
        if (stickerModel.getThumbnailDownloadStatus() == StickerConstants.ThumbnailDownloadStatus.FAILED.getType()) {
            mImgThumbnail.setAlpha(1f);
            mIcon.setImageResource(R.drawable.sticker_gallery_skin_item_view_holder_341);
            mIcon.setVisibility(View.VISIBLE);
        } else {
            // The branch for each of the four handled statuses sets alpha, icon visibility and
            // both progress views, so a recycled cell carries none of these over from its previous
            // row.
            DownloadStatus downloadStatus = DownloadStatus.valueOf(stickerModel.getDownloadStatus());
            switch (downloadStatus) {
                case NOT_YET:
                    mImgThumbnail.setAlpha(1f);
                    mIcon.setVisibility(View.VISIBLE);
                    mIcon.setImageResource(R.drawable.keyword_sticker_view_holder);
                    mThumbnailProgress.setVisibility(View.GONE);
                    mStickerProgress.setVisibility(View.GONE);
                    break;
                case DOWNLOADING:
                    // The thumbnail is dimmed to 0.3 alpha while the sticker downloads. This
                    // branch hides the icon.
                    mImgThumbnail.setAlpha(0.3f);
                    mIcon.setVisibility(View.GONE);
                    mStickerProgress.setVisibility(View.VISIBLE);
                    mThumbnailProgress.setVisibility(View.GONE);
                    break;
                case DOWNLOADED:
                    // A DOWNLOADED status is checked again with isDownloaded; when that returns
                    // false, the cell shows the same icon as NOT_YET.
                    if (stickerModel.isDownloaded()) {
                        mIcon.setVisibility(View.GONE);
                    } else {
                        mIcon.setVisibility(View.VISIBLE);
                        mIcon.setImageResource(R.drawable.keyword_sticker_view_holder);
                    }
                    mImgThumbnail.setAlpha(1f);
                    mThumbnailProgress.setVisibility(View.GONE);
                    mStickerProgress.setVisibility(View.GONE);
                    break;
                case FAILED:
                    mThumbnailProgress.setVisibility(View.GONE);
                    mStickerProgress.setVisibility(View.GONE);
                    mImgThumbnail.setAlpha(1f);
                    mIcon.setVisibility(View.VISIBLE);
                    mIcon.setImageResource(R.drawable.sticker_gallery_skin_item_view_holder_341);
                    break;
            }
        }
    }

    /**
     * Skips a new load only when the thumbnail is found in a cache and this ImageView's last
     * request was for the same URL. Otherwise it starts a load whose callbacks record SUCCESS or
     * FAILED on the sticker before forwarding to thumbnailListener.
     */
    protected void loadThumbnail(final StickerModel sticker, String url, ImageView imageView) {
        boolean isThumbnailDownloaded = false;
        // When the status is already SUCCESS, this block is skipped and isThumbnailDownloaded
        // stays false, so the method falls through to a fresh load that first resets the status to
        // NOT_YET.
        if (sticker.getThumbnailDownloadStatus() != StickerConstants.ThumbnailDownloadStatus.SUCCESS.getType()) {
            // The disk cache is probed first, and its entry only counts if the file still exists.
            File defaultCachedStickerFile = ImageLoader.getInstance().getDiskCache().get(url);
            if (defaultCachedStickerFile != null && defaultCachedStickerFile.exists()) {
                isThumbnailDownloaded = true;
                sticker.setThumbnailDownloadStatus(StickerConstants.ThumbnailDownloadStatus.SUCCESS.getType());
            }

            if (!isThumbnailDownloaded) {
                // The memory cache is consulted only on a disk miss, and a recycled bitmap counts
                // as absent.
                Bitmap cachedThumbnail = ImageLoader.getInstance().getMemoryCache().get(url);
                if (cachedThumbnail != null && !cachedThumbnail.isRecycled()) {
                    isThumbnailDownloaded = true;
                    sticker.setThumbnailDownloadStatus(StickerConstants.ThumbnailDownloadStatus.SUCCESS.getType());
                }
            }
        }

        if (isThumbnailDownloaded) {
            sticker.setThumbnailDownloadStatus(StickerConstants.ThumbnailDownloadStatus.SUCCESS.getType());
            // The tag is stored under the view's own id and holds the last URL passed to
            // loadThumbnail for this view. TextUtils.equals treats two nulls as equal, and the
            // cast expects a String or null under that key.
            Object oldUrlObject = imageView.getTag(imageView.getId());
            if (TextUtils.equals((String) oldUrlObject, url)) {
                // Null arguments are harmless here because thumbnailListener ignores them and only
                // hides the thumbnail progress.
                thumbnailListener.onLoadingComplete(null, null, null);
                return;
            }
        }

        // The URL is recorded before the load starts, so the next call with the same URL can take
        // the early return above once the image sits in a cache.
        imageView.setTag(imageView.getId(), url);

        // The status stays NOT_YET while the load is in flight and after a cancel. Only completion
        // or failure moves it on, and bind reads FAILED on its next run to choose the icon.
        sticker.setThumbnailDownloadStatus(StickerConstants.ThumbnailDownloadStatus.NOT_YET.getType());
        ImageLoader.getInstance().displayImage(url, imageView, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                thumbnailListener.onLoadingStarted(s, view);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                sticker.setThumbnailDownloadStatus(StickerConstants.ThumbnailDownloadStatus.SUCCESS.getType());
                thumbnailListener.onLoadingComplete(s, view, bitmap);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                sticker.setThumbnailDownloadStatus(StickerConstants.ThumbnailDownloadStatus.FAILED.getType());
                thumbnailListener.onLoadingFailed(s, view, failReason);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                thumbnailListener.onLoadingCancelled(s, view);
            }
        });
    }


    /**
     * Created with the holder and shared by every load it starts. It shows mThumbnailProgress on
     * start and hides it on completion, failure or cancel, so it depends on ButterKnife having
     * bound that field in the constructor.
     */
    private ImageLoadingListener thumbnailListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            mThumbnailProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            mThumbnailProgress.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            mThumbnailProgress.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            mThumbnailProgress.setVisibility(View.GONE);
        }
    };
}
