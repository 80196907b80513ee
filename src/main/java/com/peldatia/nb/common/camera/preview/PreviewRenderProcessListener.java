/*
 * Reacts to renderer callbacks by reading and changing package-visible fields and methods of the
 * CameraPreviewFragment passed in at construction. Sticker triggers choose which coach marks show,
 * and saved photos and videos go to sendCapturedMedia. The last saved filter is reapplied from
 * preferences. The fragment's capturePending flag is shared state: onCaptureStarted sets it, and a
 * capture exception, encoder stop, failed video save or finished render clears it. onSurfaceReady,
 * onPostRender and the filter-loaded notice move their work to the main thread through a root view
 * post, mainHandler or the RxJava main-thread scheduler.
 */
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
 * onPostRender posts to the fragment's mainHandler.
 */
class PreviewRenderProcessListener implements IRenderProcessListener {
    /**
     * Every callback acts on this fragment's live fields.
     */
    final CameraPreviewFragment fragment;
    /**
     * Goes from true to false once, inside the posted surface-ready task, and never goes back.
     */
    boolean firstTime = true;

    PreviewRenderProcessListener(CameraPreviewFragment cameraPreviewFragment) {
        this.fragment = cameraPreviewFragment;
    }

    @Override
    public void onSurfaceReady() {
        // With no root view yet, the pending GL-initialize flag is cleared and the dialog is not
        // dismissed for this surface.
        if (this.fragment.rootView == null) {
            this.fragment.glInitPending = false;
        } else {
            // View.post runs the dismissal and the preview start later, on the UI thread.
            this.fragment.rootView.post(() -> {
                this.fragment.dismissGlInitializeDialog();
                // only the first ready surface of a visible fragment is reported
                if (this.fragment.isVisible() && this.firstTime) {
                    this.fragment.previewHandler.onPreviewStarted();
                }
                // Cleared even when the fragment was hidden, so a later surface never reports
                // onPreviewStarted.
                this.firstTime = false;
            });
        }
    }

    /**
     * Chooses coach marks in a fixed order: mirror or shift triggers first, then hand triggers,
     * then triggers that need a face. Take a hand trigger with no detected hand: if it requires
     * both hands it shows the first hand mark, and left only shows the second. Right only shows
     * the third, and neither shows the fourth.
     */
    @Override
    public void onStickerTriggered(int numFaces, int numHands, StickerTriggerInfo triggerInfo) {
        // Triggers are ignored with no selected sticker, with null info, or while the event dialog
        // is showing.
        if (this.fragment.selectedSticker != null && triggerInfo != null && (this.fragment.eventDialog == null || !this.fragment.eventDialog.isShowing())) {
            if (this.fragment.stickerChooserFragment != null) {
                this.fragment.stickerChooserFragment.updateTriggerInfo(triggerInfo);
            }
            // Coach marks are set up lazily on the first accepted trigger, before any of them is
            // used below.
            if (!this.fragment.coachMarksInitialized) {
                this.fragment.initCoachMarks();
            }
            if (triggerInfo.isMirror() || triggerInfo.isShift()) {
                // With two or more faces, the face change mark is reset and hidden and the method
                // returns, leaving every other mark as it was.
                if (numFaces >= 2) {
                    this.fragment.faceChangeCoachMark.reset();
                    this.fragment.faceChangeCoachMark.hide();
                    return;
                }
                // NONE is only a starting value. This branch needs mirror or shift, so show always
                // gets MIRROR or SHIFT, and MIRROR when both flags are set.
                FaceChangeCoachMarkController.FaceChangeType faceChangeType = FaceChangeCoachMarkController.FaceChangeType.NONE;
                if (triggerInfo.isMirror()) {
                    faceChangeType = FaceChangeCoachMarkController.FaceChangeType.MIRROR;
                } else if (triggerInfo.isShift()) {
                    faceChangeType = FaceChangeCoachMarkController.FaceChangeType.SHIFT;
                }
                this.fragment.faceChangeCoachMark.show(faceChangeType);
                this.fragment.faceDetectionCoachMark.hide(false);
                this.fragment.triggerCoachMark.hide(true);
                this.fragment.handDetectionCoachMark.hideAllCoachMarks();
                this.fragment.worldStickerCoachMark.hide(true);
                return;
            }
            // A trigger without mirror or shift hides a face change mark left over from an earlier
            // one.
            if (this.fragment.faceChangeCoachMark.isVisible()) {
                this.fragment.faceChangeCoachMark.hide();
            }
            if (triggerInfo.isHandTrigger()) {
                this.fragment.faceDetectionCoachMark.hide(true);
                this.fragment.triggerCoachMark.hide(true);
                this.fragment.worldStickerCoachMark.hide(true);
                // Any detected hand hides all hand marks, whichever hands the trigger requires.
                if (numHands > 0) {
                    this.fragment.handDetectionCoachMark.hideAllCoachMarks();
                } else if (triggerInfo.hasLeftHand()) {
                    if (triggerInfo.hasRightHand()) {
                        this.fragment.handDetectionCoachMark.showFirstCoachMark();
                    } else {
                        this.fragment.handDetectionCoachMark.showSecondCoachMark();
                    }
                } else if (triggerInfo.hasRightHand()) {
                    this.fragment.handDetectionCoachMark.showThirdCoachMark();
                } else {
                    this.fragment.handDetectionCoachMark.showFourthCoachMark();
                }
            } else if (!triggerInfo.needsFace() || numFaces != 0) {
                this.fragment.faceDetectionCoachMark.hide(true);
                // A left-hand requirement outside a hand trigger shows the fifth hand mark and
                // hides the other kinds.
                if (triggerInfo.hasLeftHand()) {
                    this.fragment.faceDetectionCoachMark.hide(true);
                    this.fragment.triggerCoachMark.hide(true);
                    this.fragment.worldStickerCoachMark.hide(true);
                    this.fragment.handDetectionCoachMark.showFifthCoachMark();
                } else {
                    this.fragment.faceDetectionCoachMark.hide(true);
                    this.fragment.handDetectionCoachMark.hideAllCoachMarks();
                    // If show declines, the trigger mark is hidden, and the action mark shows only
                    // for action triggers.
                    if (!this.fragment.triggerCoachMark.show(triggerInfo)) {
                        this.fragment.triggerCoachMark.hide(true);
                        if (triggerInfo.hasActionTrigger()) {
                            this.fragment.worldStickerCoachMark.show();
                        }
                    }
                }
            } else {
                this.fragment.triggerCoachMark.hide(true);
                this.fragment.worldStickerCoachMark.hide(true);
                this.fragment.handDetectionCoachMark.hideAllCoachMarks();
                this.fragment.faceDetectionCoachMark.show();
            }
        }
    }

    @Override
    public void saveBitmap(Bitmap input, ArrayList<FaceInfo> faceList, int ratio) {
        // The path is fixed before the task starts so the callback sends the same path the bitmap
        // was written to.
        final String absolutePath = ImageProcess.getTmpPhotoFile(1L).getAbsolutePath();
        HashMap<Bitmap, String> hashMap = new HashMap<>();
        final Bitmap bitmap = input;
        hashMap.put(bitmap, absolutePath);
        // THREAD_POOL_EXECUTOR lets this write run alongside other AsyncTasks instead of waiting
        // in the serial default queue. The callback receives the output paths and a success flag.
        new BitmapWorkAsyncTask(this.fragment.getActivity(), hashMap, new BitmapWorkAsyncTask.IBitmapWorkAsyncTask() {
            @Override
            public void onWorkFinished(String[] outfiles, boolean success) {
                // A failed write or an empty output array resets the capture with the default
                // error message and sends nothing.
                if (!success || outfiles.length < 1) {
                    fragment.showCaptureErrorAndReset(ExceptionParser.getDefaultErrorMessageId());
                    return;
                }
                // The recording indicator stops before the media is sent to the editor and logged.
                fragment.stopRecordingIndicator();
                fragment.sendCapturedMedia(MediaType.IMAGE, absolutePath, bitmap);
                fragment.logCaptureStat(MediaType.IMAGE, null);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void onScenarioStateChanged(StickerScenarioConstants.ScenarioStateEvent state) {
        // Only DETACH_STICKER and TAKE_PHOTO are acted on; any other state is ignored.
        if (state.equals(StickerScenarioConstants.ScenarioStateEvent.DETACH_STICKER)) {
            this.fragment.clearSticker();
        } else if (state.equals(StickerScenarioConstants.ScenarioStateEvent.TAKE_PHOTO)) {
            this.fragment.onShutterReleased(false);
        }
    }

    @Override
    public void onCaptureException(Exception e) {
        // Unlike a failed photo write, which uses the default message, this path derives the
        // message id from the exception itself.
        this.fragment.capturePending.set(false);
        this.fragment.showCaptureErrorAndReset(ExceptionParser.getErrorMessageId(e));
    }

    @Override
    public void onCaptureStarted() {
        this.fragment.capturePending.set(true);
    }

    @Override
    public void onPostRender() {
        // Posted so updateCaptureRotation runs on mainHandler's thread rather than the caller's.
        this.fragment.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.updateCaptureRotation();
            }
        });
    }

    @Override
    public void onEncoderStopped(String filePath) {
        // An IllegalStateException here is logged and swallowed, so this callback always returns
        // normally.
        try {
            this.fragment.capturePending.set(false);
        } catch (IllegalStateException e) {
            NLog.warn(CameraPreviewFragment.TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onVideoSaved(String filePath, File tmpVideoFile) {
        // A null or missing file counts as failure. Otherwise a frame taken by
        // VideoUtils.extractFrame is the bitmap sent with the video.
        if (tmpVideoFile != null && tmpVideoFile.exists()) {
            this.fragment.stopRecordingIndicator();
            this.fragment.sendCapturedMedia(MediaType.VIDEO, tmpVideoFile.getAbsolutePath(), VideoUtils.extractFrame(tmpVideoFile.getAbsolutePath()));
            this.fragment.logCaptureStat(MediaType.VIDEO, tmpVideoFile.getAbsolutePath());
            return;
        }
        this.fragment.capturePending.set(false);
        this.fragment.showCaptureErrorAndReset(ExceptionParser.getDefaultErrorMessageId());
        // The log puts filePath in the encoderName slot, and the temp file's path, or the text
        // null, in the filePath slot.
        NeloLog.error("capture file create error", String.format(Locale.US, "video encoderName %s, filePath %s", filePath, tmpVideoFile != null ? tmpVideoFile.getAbsolutePath() : "null"));
    }

    @Override
    public void loadFilterAsync() {
        // The callable runs on a computation thread and always returns true. onFilterLoaded
        // therefore fires on the main thread even when the renderer is null or no filter was
        // saved. Only a thrown error skips it, and that error is printed instead.
        Observable.fromCallable(() -> {
            if (this.fragment.renderer != null) {
                SupportedFilters filters = FilterInfoSharedPref.getPrefs().getLastFilter();
                if (filters != null) {
                    this.fragment.renderer.applyFilter(filters);
                    // Stored strengths are percentages: a saved 75 becomes 0.75 for the renderer,
                    // and the smoothen value is scaled the same way.
                    float strength = FilterInfoSharedPref.getPrefs().getCurrentFilterStrength(filters.name()) / 100.0F;
                    float baseStrength = FilterInfoSharedPref.getPrefs().getSmoothenValue() / 100.0F;
                    this.fragment.renderer.setFilterStrength(strength);
                    this.fragment.renderer.setSmoothen(baseStrength);
                }
            }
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
        // The trigger mark is hidden only for a sticker with a trigger whose schema version is not
        // 3, and only once the mark exists.
        if (this.fragment.selectedSticker != null && this.fragment.selectedSticker.isHasTrigger() && this.fragment.selectedSticker.getSchemaVersion() != 3 && this.fragment.triggerCoachMark != null) {
            this.fragment.triggerCoachMark.hide(true);
        }
    }

    @Override
    public void onRenderFinished() {
        // Capturing is cleared and the surface paused before the top buttons come back. The preview
        // is disabled last.
        this.fragment.capturePending.set(false);
        // GLSurfaceView.onPause pauses its render thread, so no further frames are drawn after
        // this point.
        this.fragment.glSurfaceView.onPause();
        this.fragment.stopRecordingIndicator();
        this.fragment.showTopButtons(false);
        this.fragment.previewHandler.setPreviewEnabled(false);
    }
}
