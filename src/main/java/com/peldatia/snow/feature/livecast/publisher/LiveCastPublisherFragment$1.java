/*
 * Listens to the camera renderer for one LiveCastPublisherFragment and reads or changes only that
 * fragment's state through this$0. When the renderer is ready it applies the saved filter,
 * strength and smoothing. When rendering stops or a file is decoded it stops face detection and
 * the music sticker. It logs render errors and shows them in the fragment's error dialog. From
 * each sticker trigger report it picks which coach mark to show.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.graphics.Bitmap;
import android.util.Log;

import com.peldatia.nb.common.camera.CameraManagerCreator;
import com.peldatia.nb.common.camera.facedetection.FaceInfo;
import com.peldatia.nb.common.camera.sticker.coachmark.FaceChangeCoachMarkController;
import com.peldatia.nb.common.object.sticker.scenario.StickerScenarioConstants;
import com.peldatia.nb.common.util.ExceptionParser;
import com.peldatia.snow.database.sharedpref.FilterInfoSharedPref;
import com.nhncorp.nelo2.android.NeloLog;
import com.snowcorp.snow.camera.IRenderProcessListener;
import com.snowcorp.snow.camera.filter.SupportedFilters;
import com.snowcorp.snow.camera.sticker.model.StickerTriggerInfo;

import java.io.File;
import java.util.ArrayList;

class LiveCastPublisherFragment$1 implements IRenderProcessListener {
    final /* synthetic */ LiveCastPublisherFragment this$0;

    LiveCastPublisherFragment$1(LiveCastPublisherFragment this$0) {
        this.this$0 = this$0;
    }

    public void onRenderMakeReady() {
        // Without a main handler nothing is posted.
        if (this.this$0.mainHandler != null) {
            this.this$0.mainHandler.post(LiveCastPublisherFragment$1$$Lambda$1.lambdaFactory$());
        }
    }

    static /* synthetic */ void lambda$onRenderMakeReady$0() {
    }

    public void onRendererReady() {
        // Nothing is applied while the fragment has no renderer; with no saved filter, strength
        // and smoothing are left untouched too.
        if (this.this$0.renderer != null) {
            SupportedFilters lastFilter = FilterInfoSharedPref.getPrefs().getLastFilter();
            if (lastFilter != null) {
                this.this$0.renderer.setFilter(lastFilter);
                // Stored values are percentages, and the strength is looked up by the filter's
                // enum name; a stored 70 gives 0.7f.
                float currentFilterStrength = ((float) FilterInfoSharedPref.getPrefs().getCurrentFilterStrength(lastFilter.name())) / 100.0f;
                // The smoothing value is read from a single key and does not depend on the filter.
                float smoothenValue = ((float) FilterInfoSharedPref.getPrefs().getSmoothenValue()) / 100.0f;
                this.this$0.renderer.setFilterStrength(currentFilterStrength);
                this.this$0.renderer.setSmoothenStrength(smoothenValue);
            }
        }
    }

    public void onFaceRecognized(Bitmap image, ArrayList<FaceInfo> faceinfos, int recognizeWidth) {
    }

    public void onStickerMessage(String message) {
    }

    public void onRenderStopped() {
        // The face detection stop and the flash reset happen only when the camera reports zoom
        // support; stopMusicSticker below runs in every case.
        if (CameraManagerCreator.getInstance().isZoomSupported()) {
            CameraManagerCreator.getInstance().isHandDetecting();
            CameraManagerCreator.getInstance().stopFaceDetection();
            this.this$0.mBtnTapFlash.setChecked(false);
        }
        this.this$0.stopMusicSticker();
    }

    public void onStickerChanged() {
        // The trigger coach mark is hidden only for a sticker that has a trigger and whose schema
        // version is not 3.
        if (this.this$0.currentSticker != null && this.this$0.currentSticker.isHasTrigger() && this.this$0.currentSticker.getSchemaVersion() != 3) {
            this.this$0.triggerCoachMark.hide(true);
        }
    }

    public void onStickerTriggerInfo(int faceCount, int handCount, StickerTriggerInfo stickerTriggerInfo) {
        // No coach mark changes at all when there is no sticker, no trigger info, or while the top
        // image dialog is showing.
        if (this.this$0.currentSticker != null && stickerTriggerInfo != null
                && (this.this$0.topImageDialog == null || !this.this$0.topImageDialog.isShowing())) {
            // The first trigger info received after a sticker change is passed on once to the sticker
            // chooser
            if (!this.this$0.stickerTriggered.get() && this.this$0.stickerChooser != null) {
                this.this$0.stickerTriggered.set(true);
                this.this$0.stickerChooser.updateTriggerInfo(stickerTriggerInfo);
            }
            // Stickers with neither face mirror nor face shift use the trigger coach marks; mirror
            // or shift stickers use the face-change branch below.
            if (!stickerTriggerInfo.isFaceMirror() && !stickerTriggerInfo.isFaceShift()) {
                if (this.this$0.faceChangeCoachMark.isVisible()) {
                    this.this$0.faceChangeCoachMark.hide();
                }
                // A hand trigger takes precedence: the face, trigger and world coach marks are
                // hidden, and one hand coach mark is chosen.
                if (stickerTriggerInfo.hasHandTrigger()) {
                    this.this$0.faceDetectionCoachMark.hide(true);
                    this.this$0.triggerCoachMark.hide(true);
                    this.this$0.worldStickerCoachMark.hide(true);
                    // With hands in view all hand marks are hidden; otherwise gesture plus motion
                    // shows the first, gesture alone the second, motion alone the third, and
                    // neither the fourth.
                    if (handCount > 0) {
                        this.this$0.handDetectionCoachMark.hideAllCoachMarks();
                    } else if (stickerTriggerInfo.hasGestureTrigger()) {
                        if (stickerTriggerInfo.hasMotionTrigger()) {
                            this.this$0.handDetectionCoachMark.showFirstCoachMark();
                        } else {
                            this.this$0.handDetectionCoachMark.showSecondCoachMark();
                        }
                    } else if (stickerTriggerInfo.hasMotionTrigger()) {
                        this.this$0.handDetectionCoachMark.showThirdCoachMark();
                    } else {
                        this.this$0.handDetectionCoachMark.showFourthCoachMark();
                    }
                } else if (stickerTriggerInfo.requiresFace() && faceCount == 0) {
                    this.this$0.triggerCoachMark.hide(true);
                    this.this$0.worldStickerCoachMark.hide(true);
                    this.this$0.handDetectionCoachMark.hideAllCoachMarks();
                    this.this$0.faceDetectionCoachMark.show();
                } else {
                    this.this$0.faceDetectionCoachMark.hide(true);
                    // A gesture trigger without a hand trigger shows the fifth hand coach mark and
                    // hides the others.
                    if (stickerTriggerInfo.hasGestureTrigger()) {
                        this.this$0.faceDetectionCoachMark.hide(true);
                        this.this$0.triggerCoachMark.hide(true);
                        this.this$0.worldStickerCoachMark.hide(true);
                        this.this$0.handDetectionCoachMark.showFifthCoachMark();
                    } else {
                        this.this$0.faceDetectionCoachMark.hide(true);
                        this.this$0.handDetectionCoachMark.hideAllCoachMarks();
                        // If the trigger coach mark's show returns false, it is hidden, and world
                        // stickers show their own coach mark instead.
                        if (!this.this$0.triggerCoachMark.show(stickerTriggerInfo)) {
                            this.this$0.triggerCoachMark.hide(true);
                            if (stickerTriggerInfo.isWorldSticker()) {
                                this.this$0.worldStickerCoachMark.show();
                            }
                        }
                    }
                }
            } else if (faceCount >= 2) {
                this.this$0.faceChangeCoachMark.reset();
                this.this$0.faceChangeCoachMark.hide();
            } else {
                // This branch is reached only when mirror or shift is set, so NONE is just the
                // starting value; mirror is checked first and wins when both are set.
                FaceChangeCoachMarkController.FaceChangeType faceChangeType = FaceChangeCoachMarkController.FaceChangeType.NONE;
                if (stickerTriggerInfo.isFaceMirror()) {
                    faceChangeType = FaceChangeCoachMarkController.FaceChangeType.MIRROR;
                } else if (stickerTriggerInfo.isFaceShift()) {
                    faceChangeType = FaceChangeCoachMarkController.FaceChangeType.SHIFT;
                }
                this.this$0.faceChangeCoachMark.show(faceChangeType);
                this.this$0.faceDetectionCoachMark.hide(false);
                this.this$0.triggerCoachMark.hide(true);
                this.this$0.handDetectionCoachMark.hideAllCoachMarks();
                this.this$0.worldStickerCoachMark.hide(true);
            }
        }
    }

    public void onRenderStarted() {
    }

    public void onError(Exception e) {
        // The error is sent both to Logcat and to NeloLog.
        Log.e(LiveCastPublisherFragment.class.getSimpleName(), "onError processing encode", e);
        NeloLog.error(e, "onError processing encode", "onError processing encode");
        // The exception is mapped to a message id that the fragment shows in its error dialog.
        this.this$0.showUnknownErrorDialog(ExceptionParser.getErrorMessageId(e));
    }

    public void onRenderPaused() {
    }

    /**
     * Does the same steps as onRenderStopped, so a decoded file also ends face detection and the
     * music sticker.
     */
    public void onFileDecoded(String currentUri, File decodedFile) {
        if (CameraManagerCreator.getInstance().isZoomSupported()) {
            CameraManagerCreator.getInstance().isHandDetecting();
            CameraManagerCreator.getInstance().stopFaceDetection();
            this.this$0.mBtnTapFlash.setChecked(false);
        }
        this.this$0.stopMusicSticker();
    }

    public void onScenarioStateEvent(StickerScenarioConstants.ScenarioStateEvent stickerEvent) {
    }
}
