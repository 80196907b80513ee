/*
 * Hosts the camera preview and a progress view inside this frame layout, and floats a popup
 * holding the close and camera-switch buttons over it, overhanging every edge by a margin.
 * Becoming visible shows the popup and starts the preview; becoming invisible or gone dismisses
 * it. Recording requests go to the preview, and encoder callbacks come back here: a start that
 * arrives during a hold or a running recording is parked in restartPending and replayed from
 * onStarted, onFinished or onCancelled. finishRecording sets stopped, which silences progress
 * until the next start, and each outcome is passed on to the TinyCircleLayoutListener.
 */
package com.peldatia.nb.common.component.view.tiny;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.component.SimpleAnimationListener;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.encoder.TinyPreviewEncoder;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;
import com.snowcorp.snow.camera.RenderableChecker;

import java.util.concurrent.atomic.AtomicBoolean;

public class TinyCircleLinearLayout extends FrameLayout {

    private static final String TAG = TinyCircleLinearLayout.class.getSimpleName();


    /**
     * Looked up in initViews; shown while a hold or a deferred start waits, and hidden once the
     * encoder reports onStarted or the recording finishes.
     */
    ProgressImageView progressView;
    /**
     * Both buttons are bound by ButterKnife from the popup's content view in createPopup, not from
     * this layout's own children.
     */
    @BindView(R.id.close_image_view)
    ImageView mCloseImageView;
    @BindView(R.id.camera_switch_image_view)
    ImageView cameraSwitchImageView;

    /**
     * 8.5 dp in pixels; the popup is made 2 × margin larger than this view and shifted back by one
     * margin, so it overhangs each edge by this much.
     */
    private static final int popupMargin = (int) ScreenUtil.dipToPixels(8.5f);
    /**
     * Replaced only by a non-null argument to finishRecording, and handed to listener callbacks;
     * null until then.
     */
    private ChatLogViewModel chatLog;
    /**
     * Set by startHold and cleared when the encoder reports onStarted; while true, notifyProgress
     * stays silent and startRecording defers.
     */
    private boolean held = false;
    private RecordingType recordingType = RecordingType.LongPress;
    /**
     * Set when a start is deferred and cleared when a start goes through, so after one deferral
     * the next call skips the isRecording check.
     */
    private boolean recording;
    private PopupWindow popupWindow;
    private TinyCircleLayoutListener layoutListener;
    private VisibilityChangeListener visibilityListener;
    private AtomicBoolean cancelable = new AtomicBoolean(false);
    private AtomicBoolean restartPending = new AtomicBoolean(false);
    /**
     * Set by finishRecording and cleared by a start that goes through; progress callbacks are
     * dropped while it is set.
     */
    private AtomicBoolean stopped = new AtomicBoolean(false);

    TinyCameraPreviewView cameraPreview;

    private TinyPreviewEncoder.TinyPreviewEncodeListener encodeListener = new TinyPreviewEncoder.TinyPreviewEncodeListener() {
        @Override
        public void onStarted() {
            if (progressView != null) {
                progressView.setVisibility(GONE);
            }
            held = false;
            if (layoutListener != null) {
                layoutListener.onEncodeCompleted();
            }

            // The flag is cleared only after the replay, so if the replayed start defers again,
            // the flag it just set is cleared here too.
            if (restartPending.get()) {
                startRecording(recordingType);
                restartPending.set(false);
            }
        }

        @Override
        public void onFinished(long pts, long duration, String vidoePath, String audioPath) {
            if (layoutListener != null) {
                layoutListener.onRecordingFinished(chatLog, vidoePath, audioPath);
            }

            if (restartPending.get()) {
                startRecording(recordingType);
                restartPending.set(false);
            }
        }


        @Override
        public void onLimitReached(long duration) {
            // Only a limit of exactly 1000 counts as a one-click recording; LongPress's -1 never
            // matches.
            if (isOneClick(duration)) {
                if (layoutListener != null) {
                    layoutListener.onOneClickRecorded();
                }
            }
        }

        @Override
        public void onProgress(long pts, long duration) {
            if (!stopped.get()) {
                if (layoutListener != null) {
                    layoutListener.onRecordingProgressStart();
                }

                notifyProgress(pts, duration);
            }
        }

        @Override
        public void onRecordingProgress(long pts, long totalDur) {
            if (!stopped.get()) {
                notifyProgress(pts, totalDur);
            }
        }

        @Override
        public void onError(Exception e) {
            // If the preview still reports recording, stopEncoding only turns audio off; any
            // parked start is then dropped rather than replayed.
            if (cameraPreview.isRecording()) {
                stopEncoding();
            }

            if (restartPending.get()) {
                restartPending.set(false);
            }

            if (layoutListener != null) {
                layoutListener.onRecordingError(chatLog, e);
            }
        }

        @Override
        public void onCancelled() {
            if (layoutListener != null) {
                // A cancel is reported to the listener as onRecordingStarted, and the preview
                // restarts before any parked start is replayed.
                layoutListener.onRecordingStarted(chatLog);
            }
            if( cameraPreview != null )
                cameraPreview.startPreview();

            if (restartPending.get()) {
                startRecording(recordingType);
                restartPending.set(false);
            }

        }
    };

    public TinyCircleLinearLayout(Context context) {
        this(context, null);
    }

    public TinyCircleLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TinyCircleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    private void setPopupSize(int width, int height) {
        if (popupWindow != null) {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
        }
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {

        // Inflates layout_view straight into this layout; the preview receives its encoder
        // listener before the popup and its bound buttons exist.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.layout_view, this);

        cameraPreview = (TinyCameraPreviewView) layoutView.findViewById(R.id.camera_preview);

        cameraPreview.setEncodeListener(encodeListener);

        progressView = (ProgressImageView) layoutView.findViewById(R.id.progress_view_185);

        createPopup(context, attrs, defStyleAttr);
    }

    private boolean isOneClick(long duration) {
        return duration == 1000;
    }


    private void createPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        if (popupWindow == null) {
            // Created at most once. The content view is inflated with this layout as parent only
            // for its layout params, ButterKnife binds the buttons and click handlers from it, and
            // animation style 0 turns off the window animation.
            popupWindow = new PopupWindow(context, attrs, defStyleAttr);

            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_content_view, this, false);
            ButterKnife.bind(this, contentView);
            popupWindow.setContentView(contentView);
            popupWindow.setAnimationStyle(0);
        }
    }

    private boolean isPopupSized() {
        // A missing popup counts as sized; otherwise both dimensions must be positive, which
        // onMeasure sets and hidePopup clears.
        return (popupWindow == null || (popupWindow.getWidth() > 0 && popupWindow.getHeight() > 0));
    }

    final void showPopup() {

        if (popupWindow == null || popupWindow.isShowing()) {
            return;
        }

        // retry once the popup has been measured
        if (!isPopupSized()) {
            // Reposts until onMeasure has given the popup a size. hidePopup resets the size to 0,
            // so every show asks for and waits for a new measure.
            requestLayout();
            post(() -> showPopup());
            return;
        }

        // The preview starts and the switch icon is made fully opaque (image alpha 255) before the
        // popup appears.
        cameraPreview.startPreview();
        cameraSwitchImageView.setImageAlpha(255);

        // Drop-down puts the popup's top at this view's bottom, and the offsets pull it back up
        // and left. For a 100 × 100 view with a 10-pixel margin, the popup is 120 × 120 and lands
        // at x = -10, y = 100 - 120 + 10 = -10 relative to this view, covering it with 10 pixels
        // to spare on every side.
        popupWindow.showAsDropDown(this, -popupMargin, -popupWindow.getHeight() + popupMargin);
    }

    private void hidePopup() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            return;
        }

        popupWindow.dismiss();

        setPopupSize(0, 0);
    }

    private void updatePopupPosition() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            return;
        }

        // Reapplies the offsets from showPopup so the overlay follows this view when its layout
        // changes; does nothing while hidden.
        popupWindow.update(TinyCircleLinearLayout.this, -popupMargin, -popupWindow.getHeight() + popupMargin);
    }

    private void showCameraSwitch() {
        cameraSwitchImageView.clearAnimation();
        cameraSwitchImageView.setVisibility(View.VISIBLE);

        // The fade starts from the view's current alpha property, and fillAfter keeps the end
        // value once the fade finishes.
        AlphaAnimation animation = new AlphaAnimation(cameraSwitchImageView.getAlpha(), 1.f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        cameraSwitchImageView.startAnimation(animation);
    }

    private void hideCameraSwitch() {
        cameraSwitchImageView.clearAnimation();

        AlphaAnimation animation = new AlphaAnimation(cameraSwitchImageView.getAlpha(), 0.f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        // The icon becomes invisible only at the end of the fade, and from then on it takes no
        // touches.
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                cameraSwitchImageView.setVisibility(View.INVISIBLE);
            }
        });
        cameraSwitchImageView.startAnimation(animation);
    }

    private void showCloseButton() {
        // The enabled state doubles as the shown flag: the 10 ms fade makes the change
        // near-instant and fillAfter holds it, while a disabled button does not fire its click.
        if (!mCloseImageView.isEnabled()) {
            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setFillAfter(true);
            alpha.setDuration(10);
            mCloseImageView.setEnabled(true);
            mCloseImageView.clearAnimation();
            mCloseImageView.startAnimation(alpha);

        }
    }

    private void hideCloseButton() {


        if (mCloseImageView.isEnabled()) {


            AlphaAnimation alpha = new AlphaAnimation(1.0f,0.0f);
            alpha.setFillAfter(true);
            alpha.setDuration(10);
            mCloseImageView.setEnabled(false);
            mCloseImageView.clearAnimation();
            mCloseImageView.startAnimation(alpha);




        }




    }

    public void disableCancel() {
        updateCancelable(false);
    }

    public void notifyProgress(long pts, long total) {
        // Progress is withheld during a hold; total is passed through unchanged.
        if (!held && layoutListener != null) {
            layoutListener.onProgress(pts, total);
        }
    }

    public void startRecording(RecordingType recordingType) {
        // busy: remember the request and start it once the current one ends
        if( (cameraPreview.isRecording() && !recording) || held) {
            recording = true;
            restartPending.set(true);
            this.recordingType = recordingType;

            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }


            cameraPreview.startPreview();
            return;
        }

        // Only a LongPress start hides the close button; a OneClick start leaves it as it is.
        if (!isOneClick(recordingType.getTime())) {
            hideCloseButton();
        }


        recording = false;
        stopped.set(false);
        // Resetting cancelable to false also brings the camera-switch icon back if it was hidden.
        updateCancelable(false);
        // Stops the current recording before the new duration (-1 or 1000) is set, then starts
        // the new one.
        cameraPreview.stopRecording();


        cameraPreview.setRecordingDuration(recordingType.getTime());
        cameraPreview.setRecordingEnabled(true);

    }




    public void updateCancelable(boolean cancelable) {
        // Acts only on a change, so repeated calls neither restart the fade nor resend the flag;
        // becoming cancelable hides the camera switch, and leaving that state shows it again.
        if (this.cancelable.get() != cancelable) {
            if (cancelable) {
                hideCameraSwitch();
            } else {
                showCameraSwitch();
            }
            this.cancelable.set(cancelable);

            cameraPreview.setCancelable(cancelable);
        }
    }

    /**
     * Restores both buttons, drops any parked start, keeps the previous chatLog when null is
     * passed, and enables recording only when encPrepared is true.
     */
    public void finishRecording(boolean encPrepared, ChatLogViewModel chatLog) {

        showCloseButton();
        showCameraSwitch();

        restartPending.set(false);

        if (chatLog != null) {
            this.chatLog = chatLog;
        }

        progressView.setVisibility(View.GONE);

        cameraPreview.setRecordingEnabled(encPrepared);

        cameraPreview.setCancelable(false);
        // stopped is set before the final notifyProgress(0, 1), which reports zero progress to the
        // listener unless a hold is in effect; later encoder progress is then ignored.
        stopped.set(true);
        notifyProgress(0, 1);
    }

    public void startHold() {

        held = true;

        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }

        showCloseButton();
    }

    public void stopRecording(boolean encPrepared) {
        finishRecording(encPrepared, null);
    }

    public void stopEncoding() {

        cameraPreview.setAudioEnabled(false);
    }

    public void resetPreview() {
        if (cameraPreview != null) {
            // Clears the sticker from the renderer and the music sticker player before restarting
            // the preview.
            cameraPreview.clearSticker();
            cameraPreview.startPreview();
        }
    }

    public boolean isEncoding() {
        return cameraPreview.isEncoding();
    }




    public boolean isRecording() {
        return cameraPreview.isRecording();
    }

    public boolean isCameraReady() {
        return cameraPreview.isPrepared();
    }

    public boolean isStopped() {
        return stopped.get();
    }

    public boolean isReadyToRecord() {
        return cameraPreview.isReadyToRecord();
    }


    @OnClick(R.id.close_image_view)
    public void onClickCloseButton(View view) {
        // The close event is logged only when a listener is set, while the camera switch below
        // always logs.
        if (layoutListener != null) {
            layoutListener.onCloseClicked();
            FlurryHelper.logEvent("chat.room.gif.close");
        }
    }

    @OnClick(R.id.camera_switch_image_view)
    public void onClickSwitchCameraButton(View view) {
        cameraPreview.switchCamera();
        FlurryHelper.logEvent("chat.room.gif.flip");
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The popup is repositioned before the children are laid out, and only when this view's
        // bounds changed.
        if (changed) {
            updatePopupPosition();
        }

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (popupWindow != null) {
            // The popup size comes from the measure specs, not the measured size: with a 17-pixel
            // margin, a 200 × 200 spec gives a 234 × 234 popup.
            int popupWidth = MeasureSpec.getSize(widthMeasureSpec);
            int popupHeight = MeasureSpec.getSize(heightMeasureSpec);

            setPopupSize(popupWidth + 2 * popupMargin, popupHeight + 2 * popupMargin);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Only this view's own visibility changes count; one inherited from an ancestor is
        // ignored. INVISIBLE and GONE both dismiss the popup, and the listener hears every change
        // of its own.
        if (changedView == this) {

            switch (visibility) {
                case VISIBLE:
                    showPopup();
                    break;

                case INVISIBLE:
                case GONE:
                    hidePopup();
                    break;

            }

            if (visibilityListener != null) {
                visibilityListener.onVisibilityStateChanged(visibility);
            }

        }

    }

    public void setRenderableChecker(RenderableChecker renderableChecker) {
        cameraPreview.setRenderableChecker(renderableChecker);
    }

    public void setSticker(Sticker sticker) {
        if (cameraPreview != null) {
            cameraPreview.setSticker(sticker);
        }
    }

    public void setTinyCircleLayoutListener(TinyCircleLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public void setVisibilityChangeListener(VisibilityChangeListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }



    public interface VisibilityChangeListener {
        void onVisibilityStateChanged(int visibility);
    }

    public interface TinyCircleLayoutListener {
        void onRecordingStarted(ChatLogViewModel chatLog);
        void onEncodeCompleted();
        void onRecordingFinished(ChatLogViewModel chatLog, String videoPath, String audioPath);
        void onRecordingProgressStart();
        void onRecordingError(ChatLogViewModel chatLog, Exception e);
        void onCloseClicked();
        void onOneClickRecorded();
        void onProgress(long current, long total);
    }

    /**
     * Each type carries the value passed to setRecordingDuration; 1000 also marks a one-click
     * recording.
     */
    public enum RecordingType {
        LongPress(-1),
        OneClick(1000);

        private long time;

        RecordingType(long time) {
            this.time = time;
        }

        public long getTime() {
            return time;
        }
    }

}
