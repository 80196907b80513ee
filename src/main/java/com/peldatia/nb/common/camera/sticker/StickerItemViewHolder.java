/*
 * Regular sticker cell. Two flags, imageLoaded and downloaded, decide the progress view: it is
 * hidden only when both are true. The loading listener updates imageLoaded as the thumbnail loads.
 * applyTheme sets both flags to true, starts the thumbnail, then lowers downloaded for a
 * DOWNLOADING sticker and calls updateProgressVisibility at the end. The selection frame, alpha
 * and status icon follow the selected id, then thumbnail failure, then the download status.
 */
package com.peldatia.nb.common.camera.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.camera.sticker.StickerConstants.ThumbnailDownloadStatus;
import com.peldatia.nb.common.camera.sticker.StickerConstants.ViewTheme;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.database.model.StickerModel;

public class StickerItemViewHolder extends AbsStickerItemViewHolder<StickerModel> {
    /**
     * Whether the thumbnail has finished; a failure also counts as finished. This flag is changed
     * by loadingListener.
     */
    private boolean imageLoaded = false;
    /**
     * Whether the sticker download has settled. Only the DOWNLOADING case sets it to false.
     */
    private boolean downloaded = false;


    @BindView(android.support.design.R.id.icon)
    ImageView icon;

    @BindView(R.id.progress_view_185)
    ProgressImageView progressImageView;

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.checked_rect)
    View checkedRect;

    public StickerItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag, parent, false));
        ButterKnife.bind(this, itemView);
    }

    /**
     * Example: a thumbnail that has finished loading (imageLoaded true) for a DOWNLOADING sticker
     * (downloaded false) keeps the progress visible.
     */
    private void updateProgressVisibility() {
        if (imageLoaded && downloaded) {
            progressImageView.setVisibility(View.GONE);
        } else {
            progressImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onLoadingStarted lowers imageLoaded. Failure or completion raises it again, so the spinner
     * is not left showing after a failed thumbnail.
     */
    private SnowImageLoadingListener loadingListener = new SnowImageLoadingListener() {
        @Override
        public void onLoadingStarted() {
            imageLoaded = false;
            updateProgressVisibility();
        }

        @Override
        public void onLoadingFailed() {
            imageLoaded = true;
            updateProgressVisibility();
        }

        @Override
        public void onLoadingComplete() {
            imageLoaded = true;
            updateProgressVisibility();
        }
    };


    @Override
    public void applyTheme(final StickerModel data, final String selectedId, ViewTheme viewTheme) {
        super.applyTheme(data, selectedId, viewTheme);

        if( isChatTheme() ) {
            checkedRect.setBackgroundResource(R.drawable.sticker_gallery_skin_item_view_holder);
        } else {
            checkedRect.setBackgroundResource(R.drawable.sticker_gallery_skin_item_view_holder_310);
        }

        icon.clearAnimation();
        // Both flags start as true, so only a started load or a DOWNLOADING status can make the
        // progress visible.
        this.imageLoaded = true;
        this.downloaded = true;

        // Runs before the status checks, because it may update the thumbnail status they read.
        loadThumbnail(data, data.getThumbnail(), img, loadingListener);

        if (StringUtils.isEqual( data.getStickerId(), selectedId)) {
            // 선택된 스티커
            img.setAlpha(1.0f);
            checkedRect.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
        } else {
            checkedRect.setVisibility(View.GONE);
            
            // This branch returns before updateProgressVisibility, so the progress view keeps
            // whatever the listener last set.
            if (data.getThumbnailDownloadStatus() == ThumbnailDownloadStatus.FAILED.getType()) {
                img.setAlpha(1.0f);
                icon.setImageResource(R.drawable.sticker_gallery_skin_item_view_holder_341);
                icon.setVisibility(View.VISIBLE);
                
                return;
            }
            

            // The switch has no default branch, so a value outside these four cases leaves the
            // icon and alpha as they were.
            DownloadStatus ds = DownloadStatus.valueOf( data.getDownloadStatus() );

            switch (ds) {
                case NOT_YET:
                    img.setAlpha(1.0f);
                    icon.setImageResource(getPlaceholderId());
                    icon.setVisibility(View.VISIBLE);
                    break;
                // Dims the thumbnail to 0.3 alpha and lowers downloaded, which keeps the progress
                // view visible.
                case DOWNLOADING:
                    img.setAlpha(0.3f);
                    icon.setVisibility(View.GONE);
                    downloaded = false;
                    break;
                case DOWNLOADED:
                    // Both branches count the sticker as downloaded. They differ only in whether
                    // the placeholder icon is shown.
                    if (data.isDownloaded()) {
                        downloaded = true;
                        img.setAlpha(1.0f);
                        icon.setVisibility(View.GONE);
                    } else {
                        downloaded = true;
                        img.setAlpha(1.0f);
                        icon.setImageResource(getPlaceholderId());
                        icon.setVisibility(View.VISIBLE);
                    }
                    break;
                // Shows the same failure drawable that a failed thumbnail uses.
                case FAILED:
                    downloaded = true;
                    img.setAlpha(1.0f);
                    icon.setImageResource(R.drawable.sticker_gallery_skin_item_view_holder_341);
                    icon.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Reached for a selected item and for every switch case. It applies the final pair of
        // flags.
        updateProgressVisibility();
    }
}
