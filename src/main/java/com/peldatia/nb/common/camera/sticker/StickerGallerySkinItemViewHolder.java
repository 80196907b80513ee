/*
 * Renders one gallery-skin cell in the sticker grid. applyTheme picks the selection frame drawable
 * for the theme and starts the thumbnail through loadThumbnail. It then sets the frame, alpha and
 * status icon from the model's thumbnail and download status. loadThumbnail first checks Universal
 * Image Loader's disk and memory caches and writes its outcome into the model's thumbnail status,
 * which applyTheme reads right after the call, so the two steps must stay in that order. The
 * shared loadingListener only toggles the progress view. A non-selected item whose download status
 * is not DOWNLOADED is deleted through StickerBO, and a sticker change event for the gallery skin
 * pack is posted on the bus.
 */
package com.peldatia.nb.common.camera.sticker;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.camera.sticker.StickerConstants.StickerPackType;
import com.peldatia.nb.common.camera.sticker.StickerConstants.ThumbnailDownloadStatus;
import com.peldatia.nb.common.camera.sticker.StickerConstants.ViewTheme;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.object.event.StickerDataChangeEvent;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class StickerGallerySkinItemViewHolder extends AbsStickerItemViewHolder<StickerModel> {
    /**
     * Shows the rounded thumbnail, loaded by loadThumbnail with roundedOptions.
     */
    @BindView(R.id.img)
    ImageView img;

    /**
     * Status overlay: shows the failure drawable or the placeholder from getPlaceholderId, and is
     * hidden otherwise.
     */
    @BindView(android.support.design.R.id.icon)
    ImageView icon;

    @BindView(R.id.progress_image_view_1a1)
    ProgressImageView progress;

    /**
     * Selection frame, visible only when this item's sticker id equals selectedId.
     */
    @BindView(R.id.checked_rect)
    View checkedRect;

    public StickerGallerySkinItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sticker_gallery_skin_item_view_holder, parent, false));
        ButterKnife.bind(this, itemView);
    }

 
    /**
     * Shared by every instance. Memory and disk caching let the cache probes in loadThumbnail hit
     * on later binds. resetViewBeforeLoading clears a recycled view before the new image arrives.
     * The corner radius is 1.5dp converted to pixels.
     */
    private static DisplayImageOptions roundedOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .resetViewBeforeLoading(true)
            .displayer(new RoundedBitmapDisplayer((int) ScreenUtil.dipToPixels(1.5f)))
            .build();
    
    @Override
    protected void loadThumbnail(final StickerModel model, final String url, final ImageView imageView, final SnowImageLoadingListener listener) {
        boolean alreadyShowing = false;
        // Caches are probed only while the model is not yet marked SUCCESS. Once it is marked, the
        // probes are skipped.
        if (model.getThumbnailDownloadStatus() != ThumbnailDownloadStatus.SUCCESS.getType()) {
            // check already successfully downloaded.
            File imageFile = ImageLoader.getInstance().getDiskCache().get(url);
            if (imageFile != null && imageFile.exists()) {
                model.setThumbnailDownloadStatus(ThumbnailDownloadStatus.SUCCESS.getType());
                alreadyShowing = true;
            }

            if (alreadyShowing == false) {
                Bitmap memoryCached = ImageLoader.getInstance().getMemoryCache().get(url);
                // A recycled bitmap cannot be drawn, so it counts as a miss.
                if (memoryCached != null && memoryCached.isRecycled() == false) {
                    model.setThumbnailDownloadStatus(ThumbnailDownloadStatus.SUCCESS.getType());
                    alreadyShowing = true;
                }
            }
        }

        // Loading is skipped only when the image is cached and this same view is already tagged
        // with this url. For example, a recycled holder tagged with url A that is rebound to a
        // cached url B still falls through and displays B.
        if (alreadyShowing == true) {
            model.setThumbnailDownloadStatus(ThumbnailDownloadStatus.SUCCESS.getType());
            if (TextUtils.equals((String) imageView.getTag(imageView.getId()), url)) {
                if (listener != null) {
                    listener.onLoadingComplete();
                }
                return;
            }
        }

        // The url is recorded under the view's own id before displaying, so the next bind can
        // detect that the same url is already showing.
        imageView.setTag(imageView.getId(), url);
        // The status stays NOT_YET until a callback below sets SUCCESS or FAILED. applyTheme
        // therefore sees FAILED only if a callback has already run.
        model.setThumbnailDownloadStatus(ThumbnailDownloadStatus.NOT_YET.getType());

        ImageLoader.getInstance().displayImage(url, imageView, roundedOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingStarted();
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Recording FAILED makes applyTheme show the failure icon on this or a later bind.
                model.setThumbnailDownloadStatus(ThumbnailDownloadStatus.FAILED.getType());
                if (listener != null) {
                    listener.onLoadingFailed();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                model.setThumbnailDownloadStatus(ThumbnailDownloadStatus.SUCCESS.getType());
                if (listener != null) {
                    listener.onLoadingComplete();
                }
            }

            // A cancellation hides progress through onLoadingFailed but leaves the model status
            // untouched.
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingFailed();
                }
            }
        });
    }

    /**
     * Drives only the progress view: it is shown when loading starts and hidden on either failure
     * or completion.
     */
    private SnowImageLoadingListener loadingListener = new SnowImageLoadingListener() {
        @Override
        public void onLoadingStarted() {
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingFailed() {
            progress.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingComplete() {
            progress.setVisibility(View.GONE);
        }
    };
    
    
    @Override
    public void applyTheme(final StickerModel data, final String selectedId, final ViewTheme viewTheme) {
        super.applyTheme(data, selectedId, viewTheme);
        
        // The chat theme uses a different selection frame drawable.
        if ( isChatTheme() ) {
            checkedRect.setBackgroundResource(R.drawable.sticker_gallery_skin_item_view_holder);
        } else {
            checkedRect.setBackgroundResource(R.drawable.sticker_gallery_skin_item_view_holder_310);
        }
        

        // The holder may be recycled, so any leftover animation and progress from the previous
        // item are cleared first.
        icon.clearAnimation();
        progress.setVisibility(View.GONE);

        // Must run before the status checks below, because it can set the thumbnail status to
        // SUCCESS or NOT_YET.
        loadThumbnail(data, data.getThumbnail(), img, loadingListener);

        // Selection wins over every other state, so the icon is hidden even for a failed
        // thumbnail.
        if (StringUtils.isEqual(data.getStickerId(), selectedId)) {
            // 선택된 갤러리스킨
            img.setAlpha(1.0f);
            checkedRect.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
        } else {
            checkedRect.setVisibility(View.GONE);

            // A thumbnail failure is checked before the download status, so it hides any download
            // state.
            if (data.getThumbnailDownloadStatus() == ThumbnailDownloadStatus.FAILED.getType()  ) {
                // 썸네일 다운로드 실패 상태

                progress.setVisibility(View.GONE);
                img.setAlpha(1.0f);
                icon.setImageResource(R.drawable.sticker_gallery_skin_item_view_holder_341);
                icon.setVisibility(View.VISIBLE);

            } else if ( DownloadStatus.valueOf(data.getDownloadStatus()) != DownloadStatus.DOWNLOADED) {
                // 다운로드되지 않은 상태: StickerBO 처리 후 갤러리 스킨 팩 변경 이벤트 전송
                StickerBO.deleteStickerModel(DataReadWorkerHandler.getRealm() , data);
                
                // After the model is deleted, a PARTITIALLY change targeting STICKER is posted
                // whose id set holds only the gallery skin pack id.
                BusProvider.getInstance().post(StickerDataChangeEvent.builder()
                        .eventType( StickerDataChangeEvent.EventType.PARTITIALLY )
                        .target( StickerDataChangeEvent.Target.STICKER )
                        .stickerIdSet( CollectionUtils.newHashSetOf( new String[]{ StickerPackType.GALLERY_SKIN_PACK.getPackId() } ))
                        .build());
                
            } else if (data.isDownloaded()) {
                // 정상 상태.

                img.setAlpha(1.0f);
                // Downloaded and marked downloaded: no overlay, full alpha, progress hidden.
                progress.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);

            } else {
                // Reached when the download status is DOWNLOADED but isDownloaded() is false, so
                // the placeholder icon is shown.
                img.setAlpha(1.0f);
                icon.setImageResource(getPlaceholderId());
                icon.setVisibility(View.VISIBLE);
            }
        }
    }
}
