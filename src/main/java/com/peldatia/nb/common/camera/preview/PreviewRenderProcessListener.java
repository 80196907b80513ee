package com.peldatia.nb.common.camera.preview;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.peldatia.nb.common.camera.BitmapWorkAsyncTask;
import com.peldatia.nb.common.camera.facedetection.FaceInfo;
import com.peldatia.nb.common.camera.sticker.coachmark.FaceChangeCoachMarkController;
import com.peldatia.nb.common.object.sticker.scenario.StickerScenarioConstants;
import com.peldatia.nb.common.util.ExceptionParser;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.VideoUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.database.sharedpref.FilterInfoSharedPref;
import com.peldatia.snow.media.MediaType;
import com.nhncorp.nelo2.android.NeloLog;
import com.snowcorp.snow.camera.IRenderProcessListener;
import com.snowcorp.snow.camera.filter.SupportedFilters;
import com.snowcorp.snow.camera.sticker.model.StickerTriggerInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Routes renderer callbacks into the fragment. onSurfaceReady posts its work to the root view, and
 * onPostRender posts to the fragment's uiHandler.
 */
class PreviewRenderProcessListener implements IRenderProcessListener {
    final CameraPreviewFragment fragment;
    /**
     * Read and cleared only inside the runnable posted from onSurfaceReady.
     */
    boolean firstTime = true;

    PreviewRenderProcessListener(CameraPreviewFragment cameraPreviewFragment) {
        this.fragment = cameraPreviewFragment;
    }

    @Override
    public void onSurfaceReady() {
        // With no root view yet, the pending flag is cleared and handleSurfaceReady is not run for
        // this surface.
        if (this.fragment.rootView == null) {
            this.fragment.surfacePending = false;
        } else {
            this.fragment.rootView.post(() -> {
                this.fragment.handleSurfaceReady();
                // only the first ready surface of a visible fragment is reported
                if (this.fragment.isVisible() && this.firstTime) {
                    this.fragment.previewController.onFirstSurfaceReady();
                }
                // Cleared even when the fragment was hidden, so a later surface never reports
                // onFirstSurfaceReady.
                this.firstTime = false;
            });
        }
    }

    @Override
    public void onStickerTriggered(int numFaces, int numHands, StickerTriggerInfo triggerInfo) {
        // Triggers are ignored with no selected sticker, with null info, or while the popup dialog
        // is showing.
        if (this.fragment.selectedSticker != null && triggerInfo != null && (this.fragment.popupDialog == null || !this.fragment.popupDialog.isShowing())) {
            if (this.fragment.triggeredStickerView != null) {
                this.fragment.triggeredStickerView.showTriggeredSticker(triggerInfo);
            }
            // Coach marks are set up lazily here, before any of them is touched below.
            if (!this.fragment.coachMarksInitialized) {
                this.fragment.initCoachMarks();
            }
            // Mirror and shift stickers are handled first and return early. With two or more
            // faces, only the face-change mark is reset and hidden.
            if (triggerInfo.isMirror() || triggerInfo.isShift()) {
                if (numFaces >= 2) {
                    this.fragment.faceChangeCoachMark.reset();
                    this.fragment.faceChangeCoachMark.hide();
                    return;
                }
                FaceChangeCoachMarkController.FaceChangeType faceChangeType = FaceChangeCoachMarkController.FaceChangeType.NONE;
                if (triggerInfo.isMirror()) {
                    faceChangeType = FaceChangeCoachMarkController.FaceChangeType.MIRROR;
                } else if (triggerInfo.isShift()) {
                    faceChangeType = FaceChangeCoachMarkController.FaceChangeType.SHIFT;
                }
                this.fragment.faceChangeCoachMark.show(faceChangeType);
                this.fragment.faceCoachMark.setVisible(false);
                this.fragment.triggerCoachMark.setVisible(true);
                this.fragment.handCoachMark.showNoHand();
                this.fragment.actionCoachMark.setVisible(true);
                return;
            }
            // A non face-change trigger hides a face-change mark left over from an earlier
            // sticker.
            if (this.fragment.faceChangeCoachMark.isVisible()) {
                this.fragment.faceChangeCoachMark.hide();
            }
            if (triggerInfo.isHandTrigger()) {
                this.fragment.faceCoachMark.setVisible(true);
                this.fragment.triggerCoachMark.setVisible(true);
                this.fragment.actionCoachMark.setVisible(true);
                // Once any hand is detected, the hand hint is cleared. Otherwise the hint matches
                // the hands the trigger asks for.
                if (numHands > 0) {
                    this.fragment.handCoachMark.showNoHand();
                } else if (triggerInfo.hasLeftHand()) {
                    if (triggerInfo.hasRightHand()) {
                        this.fragment.handCoachMark.showBothHands();
                    } else {
                        this.fragment.handCoachMark.showLeftHand();
                    }
                } else if (triggerInfo.hasRightHand()) {
                    this.fragment.handCoachMark.showRightHand();
                } else {
                    this.fragment.handCoachMark.showIdle();
                }
            } else if (!triggerInfo.needsFace() || numFaces != 0) {
                this.fragment.faceCoachMark.setVisible(true);
                if (triggerInfo.hasLeftHand()) {
                    this.fragment.faceCoachMark.setVisible(true);
                    this.fragment.triggerCoachMark.setVisible(true);
                    this.fragment.actionCoachMark.setVisible(true);
                    this.fragment.handCoachMark.showPoseHint();
                } else {
                    this.fragment.faceCoachMark.setVisible(true);
                    this.fragment.handCoachMark.showNoHand();
                    // If tryShow declines, the trigger mark is just made visible, and the action
                    // mark shows only for action triggers.
                    if (!this.fragment.triggerCoachMark.tryShow(triggerInfo)) {
                        this.fragment.triggerCoachMark.setVisible(true);
                        if (triggerInfo.hasActionTrigger()) {
                            this.fragment.actionCoachMark.show();
                        }
                    }
                }
            } else {
                // The trigger needs a face and none is detected, so the face prompt is shown.
                this.fragment.triggerCoachMark.setVisible(true);
                this.fragment.actionCoachMark.setVisible(true);
                this.fragment.handCoachMark.showNoHand();
                this.fragment.faceCoachMark.show();
            }
        }
    }

    @Override
    public void saveBitmap(Bitmap input, ArrayList<FaceInfo> faceList, int ratio) {
        // Writes the bitmap to a temporary photo path on the thread pool. The same bitmap object
        // is then handed to the fragment as the capture.
        final String absolutePath = ImageProcess.getTmpPhotoFile(1L).getAbsolutePath();
        HashMap<Bitmap, String> hashMap = new HashMap<>();
        final Bitmap bitmap = input;
        hashMap.put(bitmap, absolutePath);
        new BitmapWorkAsyncTask(this.fragment.getActivity(), hashMap, new BitmapWorkAsyncTask.IBitmapWorkAsyncTask() {
            @Override
            public void onWorkFinished(String[] outfiles, boolean success) {
                // Success needs both the success flag and at least one output file. Otherwise only
                // the default error is shown.
                if (!success || outfiles.length < 1) {
                    fragment.showError(ExceptionParser.getDefaultErrorMessageId());
                    return;
                }
                // Capture is finished before the media is set and the editor opens.
                fragment.finishCapture();
                fragment.setCapturedMedia(MediaType.IMAGE, absolutePath, bitmap);
                fragment.openEditor(MediaType.IMAGE, null);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void onScenarioStateChanged(StickerScenarioConstants.ScenarioStateEvent state) {
        if (state.equals(StickerScenarioConstants.ScenarioStateEvent.DETACH_STICKER)) {
            this.fragment.detachSticker();
        } else if (state.equals(StickerScenarioConstants.ScenarioStateEvent.TAKE_PHOTO)) {
            this.fragment.capturePhoto(false);
        }
    }

    @Override
    public void onCaptureException(Exception e) {
        // The capturing state is cleared before the error is shown.
        this.fragment.setCapturing(false);
        this.fragment.showError(ExceptionParser.getErrorMessageId(e));
    }

    @Override
    public void onCaptureStarted() {
        this.fragment.setCapturing(true);
    }

    @Override
    public void onPostRender() {
        this.fragment.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.refreshAfterRender();
            }
        });
    }

    @Override
    public void onEncoderStopped(String filePath) {
        // An IllegalStateException from setCapturing is logged and swallowed, so this callback
        // always returns normally.
        try {
            this.fragment.setCapturing(false);
        } catch (IllegalStateException e) {
            NLog.warnWithThrowable(CameraPreviewFragment.TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onVideoSaved(String filePath, File tmpVideoFile) {
        // The video counts as saved only if the temp file exists. A frame taken from that file
        // becomes the captured bitmap.
        if (tmpVideoFile != null && tmpVideoFile.exists()) {
            this.fragment.finishCapture();
            this.fragment.setCapturedMedia(MediaType.VIDEO, tmpVideoFile.getAbsolutePath(), VideoUtils.extractFrame(tmpVideoFile.getAbsolutePath()));
            this.fragment.openEditor(MediaType.VIDEO, tmpVideoFile.getAbsolutePath());
            return;
        }
        // On a missing file, capturing is reset, an error is shown, and the log records "null" for
        // a null file.
        this.fragment.setCapturing(false);
        this.fragment.showError(ExceptionParser.getDefaultErrorMessageId());
        NeloLog.d("capture file create error", String.format(Locale.US, "video encoderName %s, filePath %s", filePath, tmpVideoFile != null ? tmpVideoFile.getAbsolutePath() : "null"));
    }

    @Override
    public void loadFilterAsync() {
        // Filter settings are read from shared preferences on the computation scheduler. The
        // listener is notified on the main thread, and errors are only printed.
        Observable.fromCallable(() -> {
            if (this.fragment.filterRenderer != null) {
                SupportedFilters filters = FilterInfoSharedPref.getInstance().getSelectedFilter();
                if (filters != null) {
                    this.fragment.filterRenderer.setFilter(filters);
                    // Stored strengths are percentages, so a stored 75 becomes 0.75F.
                    float strength = FilterInfoSharedPref.getInstance().getFilterStrength(filters.name()) / 100.0F;
                    float baseStrength = FilterInfoSharedPref.getInstance().getBaseStrength() / 100.0F;
                    this.fragment.filterRenderer.setFilterStrength(strength);
                    this.fragment.filterRenderer.setBaseStrength(baseStrength);
                }
            }
            // Emits true even with no renderer or no saved filter, so the load listener is still
            // notified.
            return true;
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnNext(result -> {
            if (this.fragment.filterLoadListener != null) {
                this.fragment.filterLoadListener.onFilterLoaded();
            }
        }).subscribe(result -> {
        }, throwable -> throwable.printStackTrace());
    }

    @Override
    public void refreshTriggerState() {
        // Applies only to stickers that have a trigger, whose schema version is not 3, and only
        // once the trigger mark exists.
        if (this.fragment.selectedSticker != null && this.fragment.selectedSticker.isHasTrigger() && this.fragment.selectedSticker.getSchemaVersion() != 3 && this.fragment.triggerCoachMark != null) {
            this.fragment.triggerCoachMark.setVisible(true);
        }
    }

    @Override
    public void onRenderFinished() {
        // Capturing is cleared and rendering stopped before the views reset. Rendering is disabled
        // last.
        this.fragment.setCapturing(false);
        this.fragment.stopRendering();
        this.fragment.finishCapture();
        this.fragment.resetViews();
        this.fragment.setRenderingEnabled(false);
    }
}
