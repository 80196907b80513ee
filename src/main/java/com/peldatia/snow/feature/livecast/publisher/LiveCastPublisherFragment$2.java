/*
 * Turns a saved camera frame into a stored screenshot of the live broadcast. The overlay page is
 * captured on the main thread; then, on an IO thread, the frame is scaled, merged with that
 * capture, cropped and saved. Each path shown, whether success or either error, ends on the UI
 * thread by showing a message and calling onStreamingStopped on the shared publisher fragment.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.peldatia.nb.common.component.ErrorWindowCompat;
import com.peldatia.nb.common.util.CaptureUtil;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.livecast.common.ImageUtil;
import com.peldatia.snow.feature.livecast.overlay.LiveCastOverlayAdapter;
import com.peldatia.snow.feature.livecast.participant.OnSaveBitmapListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class LiveCastPublisherFragment$2 implements OnSaveBitmapListener {
    final LiveCastPublisherFragment publisherFragment;

    LiveCastPublisherFragment$2(LiveCastPublisherFragment publisherFragment) {
        this.publisherFragment = publisherFragment;
    }

    Bitmap captureOverlay() {
        // Capture mode is entered only around the overlay capture and the start of the
        // animation, and is left before the bitmap is returned.
        publisherFragment.setOverlayEnabled(true);
        Bitmap overlay = CaptureUtil.capture(publisherFragment.overlayAdapter.getFragment(LiveCastOverlayAdapter.Page.PAGE_OVERLAY).getActivity());
        publisherFragment.showCaptureAnimation(10, 400);
        publisherFragment.setOverlayEnabled(false);
        return overlay;
    }

    void saveCapture(Bitmap thumbnail, Bitmap overlay) {
        Rect visibleFrame = new Rect();
        publisherFragment.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        // A visible frame that starts to the right of x = 0 sets this flag, which both fitBitmap
        // calls receive.
        boolean hasLeftInset = visibleFrame.left > 0;
        // Scale the camera frame so its longer side matches the screen
        if (thumbnail.getWidth() > thumbnail.getHeight()) {
            // The float cast keeps the ratio from truncating to 0: a 1280x720 frame on a screen
            // 1080 wide gives 1080/1280*720 = 607.5, stored as 607.
            int scaledHeight = (int) ((float) ScreenUtil.getScreenSize().x / thumbnail.getWidth() * thumbnail.getHeight());
            thumbnail = ImageUtil.scaleBitmap(thumbnail, ScreenUtil.getScreenSize().x, scaledHeight);
        } else if (thumbnail.getWidth() < thumbnail.getHeight()) {
            // Portrait frames are scaled to the screen height instead: 720x1280 on a screen 1920
            // tall becomes 1080x1920, and a square frame matches neither branch and keeps its
            // size.
            thumbnail = ImageUtil.scaleBitmap(thumbnail, (int) ((float) ScreenUtil.getScreenSize().y / thumbnail.getHeight() * thumbnail.getWidth()), ScreenUtil.getScreenSize().y);
        }
        // Each bitmap is fitted to the other's size, and thumbnail is already the scaled frame
        // here, so the overlay is fitted to, for example, 1080x607.
        Bitmap merged = ImageUtil.overlayBitmap(ImageUtil.fitBitmap(thumbnail, overlay.getWidth(), overlay.getHeight(), hasLeftInset), ImageUtil.fitBitmap(overlay, thumbnail.getWidth(), thumbnail.getHeight(), hasLeftInset));
        // Cuts the status bar strip off the top: with a 1080x1920 merged image and a 63-pixel
        // status bar, the saved image is 1080x1857, starting at y = 63.
        Bitmap cropped = ImageUtil.cropBitmap(merged, 0, ScreenUtil.getStatusBarHeight(), merged.getWidth(), merged.getHeight() - ScreenUtil.getStatusBarHeight());
        CaptureUtil.save(publisherFragment.getActivity(), cropped);
        // This runs on the IO thread, so the toast and onStreamingStopped are posted to the UI thread.
        publisherFragment.getActivity().runOnUiThread(() -> {
            ErrorWindowCompat.show(R.string.live_cast_publisher_fragment_339);
            publisherFragment.onStreamingStopped();
        });
    }

    void handleSaveError(Throwable throwable) {
        NLog.debug(LiveCastPublisherFragment.TAG, "OnSaveBitmapListener(onSavedBitmap) : " + throwable.getMessage());
        publisherFragment.getActivity().runOnUiThread(() -> {
            ErrorWindowCompat.show(R.string.live_cast_publisher_fragment_1ce);
            publisherFragment.onStreamingStopped();
        });
    }

    @Override
    public void onBitmapSaved(Bitmap thumbnail) {
        // The map step that captures the overlay runs on the main thread. saveCapture then gets
        // the original thumbnail and the overlay on an IO thread, and an exception from
        // captureOverlay goes to handleSaveError.
        Observable.just(thumbnail).observeOn(AndroidSchedulers.mainThread()).map(bitmap -> captureOverlay()).observeOn(Schedulers.io()).subscribe(overlay -> saveCapture(thumbnail, overlay), this::handleSaveError);
    }

    @Override
    public void onError(Exception exception) {
        NLog.debug(LiveCastPublisherFragment.TAG, "OnSaveBitmapListener(onError) : " + exception.getLocalizedMessage());
        this.publisherFragment.getActivity().runOnUiThread(() -> {
            ErrorWindowCompat.show(R.string.live_cast_publisher_fragment_1ce);
            publisherFragment.onStreamingStopped();
        });
    }
}
