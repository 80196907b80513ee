/*
 * Base view holder for sticker-pack rows. It loads a pack thumbnail with Glide, either from a
 * bundled drawable resource or from a URL, and writes the outcome onto the StickerPackModel. Each
 * load first sets the model's status to NOT_YET. An anonymous RequestListener then sets FAILED or
 * SUCCESS when Glide reports. The URL path can also forward start, failure and completion to an
 * optional listener. bind supplies the theme and the fragment, so it has to run before any load
 * method, because every request is created with Glide.with on that fragment.
 */
package com.peldatia.nb.common.camera.sticker;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.peldatia.snow.database.model.StickerPackModel;

public abstract class AbsStickerViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * This field is private and is assigned only in bind, so subclasses cannot start a load until
     * bind has run.
     */
    private Fragment fragment;

    protected StickerConstants.ViewTheme theme = StickerConstants.ViewTheme.MAIN;

    public AbsStickerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * This follows the same status flow as the URL loader, but for a drawable resource id and with
     * no listener to notify.
     */
    protected void loadThumbnailResource(final StickerPackModel model, int resId, ImageView imageView) {

        // set as wait the thumbnail downloading.
        model.setThumbnailDownloadStatus(StickerConstants.ThumbnailDownloadStatus.NOT_YET.getType());

        Glide.with(fragment)
                .load(resId)
                .centerCrop()
                .listener(new RequestListener<Integer, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception exception, Integer thumbnailResId, Target<GlideDrawable> target, boolean isFromMemoryCache) {
                        // saved as failed
                        model.setThumbnailDownloadStatus(StickerConstants.ThumbnailDownloadStatus.FAILED.getType());
                        // Returning false keeps Glide's own failure handling for imageView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Integer thumbnailResId, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // saved as downloaded
                        model.setThumbnailDownloadStatus(StickerConstants.ThumbnailDownloadStatus.SUCCESS.getType());
                        // Returning false lets Glide set the drawable on imageView itself.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * This delegates with a null listener, so only the model's status records how the load went.
     */
    protected void loadThumbnail(StickerPackModel itemModel, String url, ImageView imageView) {
        loadThumbnailWithListener(itemModel, url, imageView, null);
    }

    /**
     * NOT_YET is written and the listener is notified before the request is made. The callbacks
     * later write FAILED or SUCCESS, so the model's status can be read to tell a pending load from
     * a finished one. A null listener is skipped at every step.
     */
    protected void loadThumbnailWithListener(final StickerPackModel model, String url, final ImageView imageView,
                                             final SnowImageLoadingListener listener) {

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
                        // Returning false leaves the failure display to Glide after the model has
                        // been marked FAILED.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String thumbnailUrl, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // loading complete
                        if (listener != null) listener.onLoadingComplete();
                        // saved as downloaded
                        model.setThumbnailDownloadStatus(StickerConstants.ThumbnailDownloadStatus.SUCCESS.getType());
                        // Returning false lets Glide place the loaded drawable into imageView
                        // after the model has been marked SUCCESS.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * This stores the theme and the fragment that later loads depend on. The element and
     * baseImageUrl parameters are not used at this level.
     */
    public void bind(T element, String baseImageUrl, StickerConstants.ViewTheme theme, Fragment fragment) {
        this.theme = theme;
        this.fragment = fragment;
    }

    /**
     * This is true only for the CHAT theme. The default MAIN theme, set at field initialisation,
     * gives false.
     */
    protected boolean isChatTheme() {
        return theme == StickerConstants.ViewTheme.CHAT;
    }
}
