/*
 * Base view holder for a sticker item that loads a thumbnail from a URL with Glide into an
 * ImageView and records the result on the sticker model. The model's thumbnail status starts at
 * NOT_YET and becomes FAILED or SUCCESS when Glide calls back. An optional listener is told of the
 * start, the failure or the completion. setFragment must run before loadThumbnail, because the
 * Glide request is bound to that fragment. applyTheme stores the theme that decides which
 * placeholder drawable is chosen.
 */
package com.peldatia.nb.common.camera.sticker;

import com.peldatia.nb.common.R;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.peldatia.snow.database.model.StickerModel;

public abstract class AbsStickerItemViewHolder<T extends StickerModel> extends RecyclerView.ViewHolder {
    public Fragment fragment;
    protected StickerConstants.ViewTheme theme = StickerConstants.ViewTheme.MAIN;

    public AbsStickerItemViewHolder(View itemView) {
        super(itemView);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The status is reset to NOT_YET and the listener is told before the request starts, so the
     * model does not keep an earlier load's outcome while this one is pending. A null listener is
     * skipped at every step.
     */
    protected void loadThumbnail(final T model, String url, final ImageView imageView, final SnowImageLoadingListener listener) {

        // set as wait the thumbnail downloading.
        model.setThumbnailDownloadStatus(StickerConstants.ThumbnailDownloadStatus.NOT_YET.getType());
        // loading start
        if (listener != null) listener.onLoadingStarted();

        Glide.with(fragment)
                .load(url)
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception exception, String thumbnailUrl, Target<GlideDrawable> target, boolean isFromMemoryCache) {

                        // loading failed.
                        if (listener != null) listener.onLoadingFailed();
                        // saved as failed
                        model.setThumbnailDownloadStatus(StickerConstants.ThumbnailDownloadStatus.FAILED.getType());

                        // Returning false leaves failure handling for the target to Glide, so its
                        // usual error path still runs.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String thumbnailUrl, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        // loading complete
                        if (listener != null) listener.onLoadingComplete();
                        // saved as downloaded
                        model.setThumbnailDownloadStatus(StickerConstants.ThumbnailDownloadStatus.SUCCESS.getType());

                        // Returning false lets Glide put the drawable into imageView itself, with
                        // the centre crop applied.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Only the theme is stored at this level. The model and thumbnailUrl parameters are not read
     * here.
     */
    public void applyTheme(T model, String thumbnailUrl, StickerConstants.ViewTheme theme) {
        this.theme = theme;
    }

    protected boolean isChatTheme() {
        return theme == StickerConstants.ViewTheme.CHAT;
    }

    /**
     * The chat theme gives the grey default sticker drawable. The main theme, or any other theme,
     * gives the normal one.
     */
    protected int getPlaceholderId() {
        return  isChatTheme() ? R.drawable.camera_sticker_default_grey : R.drawable.camera_sticker_default;
    }
}
