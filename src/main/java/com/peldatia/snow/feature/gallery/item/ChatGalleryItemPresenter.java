/*
 * Chat-specific presenter that opens each picked item in a preview dialog tied to the chat id from
 * the config, rather than returning it to the calling activity. Images open at once. GIFs are
 * loaded off the main thread first, and the preview opens only if loading succeeds; otherwise the
 * parent's not-found alert appears. Videos open only when CameraUtils.needsSurfaceFallback() is
 * true. onMediaSelected is emptied, so inherited flows that would set a result and finish the
 * activity do nothing here.
 */
package com.peldatia.snow.feature.gallery.item;

import android.support.v4.app.FragmentActivity;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.glide.GifRequestFactory;
import com.peldatia.nb.common.glide.SnowGifDrawable;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.snow.feature.gallery.model.GalleryGifItem;
import com.peldatia.snow.feature.gallery.model.GalleryImageItem;
import com.peldatia.snow.feature.gallery.model.GalleryVideoItem;
import com.peldatia.snow.feature.messenger.localMedia.ChatMediaPreviewDialogFragment;
import com.peldatia.snow.feature.messenger.localMedia.MediaModel;
import com.peldatia.snow.media.MediaType;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatGalleryItemPresenter extends CommonGalleryItemPresenter {

    /**
     * Read once from config.getCid() and copied into every MediaModel this presenter builds.
     */
    private long chatId = 0;

    public ChatGalleryItemPresenter(FragmentActivity activity, GalleryItemConfig config) {
        super(activity, config);
        chatId = config.getCid();
    }

    /**
     * Shared by image and GIF selection. It sets a fixed duration of TimeUnit.SECONDS.toMillis(5)
     * = 5000 ms and shows the dialog under the tag "chat_media_player".
     */
    private void showChatMediaPlayer(String path,String thumbPath,MediaType type) {
        ChatMediaPreviewDialogFragment.newInstance(MediaModel.builder()
                .chatId(chatId)
                .mediaType(type)
                .path(path)
                .thumbnailPath(thumbPath)
                .durationMillis(TimeUnit.SECONDS.toMillis(5)).build())
                .show(getFragmentManager(), "chat_media_player");
    }

    /**
     * The request's into(10, 10) result is wrapped with Observable.from, so the wait for the load
     * happens on whichever scheduler subscribes.
     */
    private Observable<SnowGifDrawable> loadGifObservable(GalleryGifItem item) {
        return Observable.from(
                GifRequestFactory.createRequest(NbApplication.getAppContext())
                        .load(item.getPath())
                        .into(10, 10)
        );
    }

    @Override
    public void selectGif(final GalleryGifItem item) {
        // Subscribing on io keeps the blocking load off the UI thread, and observing on the main
        // thread lets the dialog be shown.
        loadGifObservable(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(snowGifDrawable -> {
                            // The decoded drawable is ignored. Only a successful load decides
                            // between opening the preview and showing the clearSelection alert.
                            showChatMediaPlayer(item.getPath(), item.getThumbnailPath(), item.getMediaType());
                        },
                        throwable -> clearSelection());
    }

    @Override
    public void selectImage(final GalleryImageItem item) {
        // Unlike the parent, this skips the existence and zero-size checks and does no image
        // processing.
        showChatMediaPlayer(item.getPath(), item.getThumbnailPath(), item.getMediaType());
    }

    @Override
    public void selectVideo(final GalleryVideoItem item) {
        // When no fallback is needed, selecting a video here has no effect. The media type is
        // always LOCAL_VIDEO, not the item's own type.
        if(CameraUtils.needsSurfaceFallback()) {
            String path = item.getPath();
            String thumbnailPath = item.getThumbnailPath();
            ChatMediaPreviewDialogFragment.newInstance(MediaModel.builder()
                    .chatId(chatId)
                    .mediaType(MediaType.LOCAL_VIDEO)
                    .path(path)
                    .thumbnailPath(thumbnailPath)
                    .durationMillis(TimeUnit.SECONDS.toMillis(5)).build())
                    .show(getFragmentManager(), "chat_media_player");
        }
    }

    // Selected media is shown in the preview dialog, so no result is returned to the activity.
    @Override
    public void onMediaSelected(MediaType mediaType, String outputPath, long dateAdded) {
    }
}
