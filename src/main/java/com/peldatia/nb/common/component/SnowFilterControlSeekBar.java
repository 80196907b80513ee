/*
 * A LinearLayout that inflates a seek bar together with a progress-number label, a title label and
 * a marker view, and reads its starting values from XML attributes. Touching the bar hides the
 * title and fades in the number. Each progress change prints the value, centres the number over
 * the thumb, passes the value to the ProgressListener and restarts a 2000 ms timer; hideRunnable
 * then scales the number out and fades the title back in. On the first layout pass the screen
 * positions of the parts are recorded, and applyCameraRatioStyle compares them with the preview
 * height to style each part. Set the ratio listener and filter mode before that first layout,
 * because the positions are captured only once.
 */
package com.peldatia.nb.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peldatia.nb.common.camera.preview.CameraPreviewFragment;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.CameraConfigSharedPref;
import com.snowcorp.snow.camera.CameraConstants;
import com.snowcorp.snow.camera.filter.enums.FilterMode;

/**
 * Seekbar for filter control.
 */
public class SnowFilterControlSeekBar extends LinearLayout {

    /**
     * Read from the marker_percent attribute, with a default of 40. For example, 40 on a 500 px
     * bar at x = 20 centres the marker at 20 + 200 = 220.
     */
    private int markerPercent = 0; // marker position: percentage of the seekbar width
    private View containerView;
    private View seekBarBackground;
    SeekBar seekBar;
    TextView progressView;
    TextView titleView;
    /**
     * Screen Y of the top of the seek bar. It is captured once in onLayout and stays 0 before
     * then.
     */
    private int seekBarScreenY = 0;
    /**
     * Screen Y of the progress label's vertical centre, which is the label's top plus half its
     * height.
     */
    private int progressCenterY = 0;

    /**
     * Screen Y of the title label's vertical centre, captured in the same pass as progressCenterY.
     */
    private int titleCenterY = 0;
    /**
     * Screen Y of the top of the marker view. It picks the marker's colour in
     * applyCameraRatioStyle.
     */
    private int backgroundScreenY = 0;
    /**
     * Supplies the preview height and the colour-background flag. While it is null,
     * applyCameraRatioStyle uses the white/slider style for every part.
     */
    private CameraPreviewFragment.ChangeRatioUiListener changeRatioListener;
    /**
     * A null mode is not equal to VOIP, so it counts as a non-VOIP mode in the full-style check.
     */
    private FilterMode filterMode;

    /**
     * Called on every progress change, including the re-dispatch posted by setSeekBarProgress.
     */
    private ProgressListener progressListener;

    public interface ProgressListener {
        void onFilterProgressChanged(SeekBar seekBar, int progress);
    }

    public SnowFilterControlSeekBar(Context context) {
        this(context, null);
    }

    public SnowFilterControlSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain to this one, so initViews runs exactly once for each
     * instance.
     */
    public SnowFilterControlSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs, defStyleAttr);
    }

    /**
     * x is in the parent's coordinates. For example, x = 220 and a width of 40 give setX(200). A
     * view that has not been measured yet has width 0 and ends up with its left edge at x.
     */
    private void centerViewOnX(float x, View view) {
        float xPos = x - view.getWidth() / 2f;
        view.setX(xPos);
    }

    /**
     * The inflated layout is attached to this view, so the ids below must exist in
     * ui_filter_control_seekbar_view.
     */
    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.ui_filter_control_seekbar_view, this, true);

        this.containerView = findViewById(R.id.container_view);

        this.titleView = (TextView) findViewById(R.id.title_view);

        this.progressView = (TextView) findViewById(R.id.progress_view);

        this.seekBar = (SeekBar) findViewById(R.id.slider_seekbar);

        this.seekBar.setOnSeekBarChangeListener(seekBarListener);

        this.seekBar.setOnTouchListener(new OnTouchListener() {
            // An empty title counts as matching. The casts require both labels to sit in a
            // FrameLayout.
            private boolean hasMatchingMargins() {
                boolean hasMatchingMargins = true;
                if (!StringUtils.isEmpty(titleView.getText())) {
                    FrameLayout.LayoutParams titleLp = (FrameLayout.LayoutParams) titleView.getLayoutParams();
                    FrameLayout.LayoutParams progressLp = (FrameLayout.LayoutParams) progressView.getLayoutParams();
                    hasMatchingMargins = (titleLp.bottomMargin == progressLp.bottomMargin);
                }
                return hasMatchingMargins;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With equal margins the title and the number share one slot, so the title fades
                // for 200 ms before the number fades in. Otherwise the number appears at once.
                if (hasMatchingMargins()) {
                    hideTitle(true);
                    seekBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showProgressInfo(true);
                        }
                    }, 200);
                } else {
                    showProgressInfo(true);
                }

                // Returning false leaves the event to the SeekBar, which still moves the thumb.
                return false;
            }
        });
        this.seekBarBackground = findViewById(R.id.slider_bg_view);

        // Defaults apply when an attribute is absent: progress 40, max 100, marker shown, marker
        // at 40 percent. The array is recycled once the values are read.
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.SnowFilterControlSeekBar, defStyleAttr, 0);
        int progress = a.getInt(R.styleable.SnowFilterControlSeekBar_sfcseekbar_progress, 40);
        int max = a.getInt(R.styleable.SnowFilterControlSeekBar_sfcseekbar_max, 100);
        String title = a.getString(R.styleable.SnowFilterControlSeekBar_sfcseekbar_title);
        boolean showMarker = a.getBoolean(R.styleable.SnowFilterControlSeekBar_sfcseekbar_show_marker, true);
        markerPercent = a.getInt(R.styleable.SnowFilterControlSeekBar_sfcseekbar_marker_percent, 40);
        a.recycle();

        // init seekbar and seekbar marker
        this.seekBarBackground.setVisibility(showMarker ? VISIBLE : INVISIBLE);
        this.seekBar.setProgress(progress); // set default progress of the seekbar
        this.seekBar.setMax(max);

        // show and hide title
        if (StringUtils.isEmpty(title)) {
            // INVISIBLE rather than GONE keeps the title's space in the layout.
            titleView.setVisibility(INVISIBLE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing when the title is already not visible. clearAnimation stops a running fade-in
     * before the fade-out starts.
     */
    private void hideTitle(boolean floatingAnimation) {
        if (titleView == null || titleView.getVisibility() != VISIBLE) return;

        titleView.clearAnimation();
        if (floatingAnimation) {
            ViewHelper.fadeOutViews(200, titleView);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Also fires for programmatic progress changes. Each call restarts the auto-hide countdown.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Removing the pending hideRunnable first means the number hides 2000 ms after the
            // last change, not the first.
            cancelAutoHide();
            postDelayed(hideRunnable, 2000);

            progressView.setText(String.valueOf(progress));
            setupViewPositionToSeekBarThumbCenter(progressView);

            if (progressListener != null) {
                progressListener.onFilterProgressChanged(seekBar, progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Shows the title only if it has text and is not already visible, stopping any running fade
     * before it starts.
     */
    final void showTitle(boolean floatingAnimation) {
        if (titleView != null && !StringUtils.isEmpty(titleView.getText()) && titleView.getVisibility() != VISIBLE) {
            titleView.clearAnimation();
            if (floatingAnimation) {
                ViewHelper.fadeInViews(200, titleView);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the bar's measured width, so it gives a useful result only after layout. onLayout calls
     * it once.
     */
    private void updateMarkerPosition() {
        float xPos = seekBar.getX() + seekBar.getWidth() * markerPercent/100f;
        centerViewOnX(xPos, seekBarBackground);
    }

    /**
     * Does nothing when the number is already visible. Otherwise it cancels any running animation
     * and fades or shows the number.
     */
    final void showProgressInfo(boolean floatingAnimation) {
        if (progressView != null && progressView.getVisibility() != VISIBLE) {
            progressView.clearAnimation();
            if (floatingAnimation) {
                ViewHelper.fadeInViews(200, progressView);
            } else {
                ViewHelper.showViews(progressView);
            }
        }
    }

    /**
     * Cancels the pending auto-hide and stops running animations on the progress and title views.
     */
    private void cancelAutoHide(){
        removeCallbacks(hideRunnable);
        progressView.clearAnimation();
        titleView.clearAnimation();
    }

    /**
     * The thumb bounds are relative to the SeekBar, so the bar's own x is added to give a position
     * in its parent. The label is then centred on the thumb.
     */
    private void setupViewPositionToSeekBarThumbCenter(View view) {
        float xPos = seekBar.getX() + seekBar.getThumb().getBounds().exactCenterX();
        centerViewOnX(xPos, view);
    }

    /**
     * Hides the number immediately, without a fade. The title returns, also without a fade, only
     * if it has text.
     */
    public void resetProgressInfo() {
        cancelAutoHide();
        hideProgressInfo();
        titleView.setVisibility(!StringUtils.isEmpty(titleView.getText()) ? VISIBLE : INVISIBLE);
    }

    /**
     * Each part uses the white hole, slider and shadowed white text when its captured screen Y is
     * less than the preview height and full style is off. Otherwise it uses the full hole,
     * slider_color and flat colorFullTitleColor text. For example, with a preview height of 1200
     * and seekBarScreenY of 1300, the bar gets round_progress_hole_full and slider_color.
     */
    public void applyCameraRatioStyle(CameraConstants.CameraRatio cameraRatio) {
        // The text colour for parts drawn in the full style.
        int colorFullTitleColor = Color.parseColor("#3c4558");
        if (changeRatioListener != null) {
            int v_th = changeRatioListener.getPreviewHeight();

            // full style in color background mode at 4:3, except in VOIP mode
            boolean isModeColorAndFullRatioStyle = changeRatioListener.isColorBackgroundMode() &&
                    cameraRatio == CameraConstants.CameraRatio.RATIO_4_3 && filterMode != FilterMode.VOIP;

            seekBar.setProgressDrawable(
                    getResources().getDrawable(seekBarScreenY < v_th && !isModeColorAndFullRatioStyle ?

                            R.drawable.round_progress_hole_white : R.drawable.round_progress_hole_full)
            );
            seekBar.setThumb(
                    getResources().getDrawable(seekBarScreenY < v_th && !isModeColorAndFullRatioStyle ?
                            R.drawable.slider : R.drawable.slider_color)
            );

            seekBarBackground.setBackgroundColor(
                    backgroundScreenY < v_th && !isModeColorAndFullRatioStyle ? Color.parseColor("#ffffff")
                            : Color.parseColor("#4f5768")
            );

            if (progressCenterY < v_th && !isModeColorAndFullRatioStyle) {
                progressView.setTextColor(Color.parseColor("#ffffff"));
                progressView.setShadowLayer(ScreenUtil.dipToPixels(6), 0, 0, Color.parseColor("#4c000000"));
            } else {
                progressView.setTextColor(colorFullTitleColor);
                progressView.setShadowLayer(0, 0, 0, 0);
            }

            if (titleCenterY < v_th && !isModeColorAndFullRatioStyle) {
                titleView.setTextColor(Color.parseColor("#ffffff"));
                titleView.setShadowLayer(ScreenUtil.dipToPixels(6), 0, 0, Color.parseColor("#4c000000"));
            } else {
                titleView.setTextColor(colorFullTitleColor);
                titleView.setShadowLayer(0, 0, 0, 0);
            }
        } else {
            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.round_progress_hole_white));
            seekBar.setThumb(getResources().getDrawable(R.drawable.slider));
            seekBarBackground.setBackgroundColor(Color.parseColor("#ffffff"));
            progressView.setTextColor(Color.parseColor("#ffffff"));
            progressView.setShadowLayer(ScreenUtil.dipToPixels(6), 0, 0, Color.parseColor("#4c000000"));
            titleView.setTextColor(Color.parseColor("#ffffff"));
            titleView.setShadowLayer(ScreenUtil.dipToPixels(6), 0, 0, Color.parseColor("#4c000000"));
        }

    }

    /**
     * Hides the number at once, without the scale-out used by hideRunnable.
     */
    public void hideProgressInfo() {
        progressView.clearAnimation();
        if (progressView.getVisibility() == VISIBLE) {
            progressView.setVisibility(INVISIBLE);
        }
    }

    public int getCurrentProgress() {
        return seekBar.getProgress();
    }


    public ProgressListener getProgressListener() {
        return progressListener;
    }

    /**
     * Returns 0 instead of throwing when the seek bar is null.
     */
    public int getSeekBarProgress() {
        return seekBar == null ? 0 : seekBar.getProgress();
    }

    /**
     * Posted by onProgressChanged. The title fade-in is posted 200 ms later whether or not the
     * number was visible to scale out.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressView != null) {
                if (progressView.getVisibility() == VISIBLE) {
                    ViewHelper.scaleOutViews(200, progressView);
                }

                progressView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showTitle(true);
                    }
                }, 200);
            }
        }
    };

    /**
     * Guards the one-time capture in onLayout. Later layout passes do not refresh the positions or
     * the style.
     */
    private boolean positionsInitialized = false;

    /**
     * Runs after super.onLayout so that the children have their final positions and sizes before
     * getLocationOnScreen reads them.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!positionsInitialized) {
            updateMarkerPosition();

            // init progress info
            int[] seekBarLocation = new int[2];
            this.seekBar.getLocationOnScreen(seekBarLocation);
            seekBarScreenY = seekBarLocation[1];

            int[] progressInfoLocation = new int[2];
            progressView.getLocationOnScreen(progressInfoLocation);
            progressCenterY = (progressInfoLocation[1] + (progressView.getHeight() / 2));

            int[] titleLocation = new int[2];
            titleView.getLocationOnScreen(titleLocation);
            titleCenterY = (titleLocation[1] + (titleView.getHeight() / 2));

            int[] markerLocation = new int[2];
            seekBarBackground.getLocationOnScreen(markerLocation);
            backgroundScreenY = markerLocation[1];

            // Styles the parts using the camera ratio stored in shared preferences.
            applyCameraRatioStyle(CameraConfigSharedPref.getPrefs().getCameraRatio());

            positionsInitialized = true;
        }
    }

    public void setChangeRatioUiListener(CameraPreviewFragment.ChangeRatioUiListener changeRatioListener) {
        this.changeRatioListener = changeRatioListener;
    }

    public void setFilterMode(FilterMode filterMode) {
        this.filterMode = filterMode;
    }

    /**
     * Changes the layout params in place without requesting a layout. The new margin also changes
     * the touch listener's equal-margin check.
     */
    public void setProgressInfoBottomMargin(int bottomMargin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) progressView.getLayoutParams();
        lp.bottomMargin = bottomMargin;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * SeekBar reports a change only when the value differs. The posted re-dispatch therefore runs
     * the label, positioning, timer and listener even when the value is unchanged, always with
     * fromUser true. When the value does change, the listener can be called twice.
     */
    public void setSeekBarProgress(int progress) {
        seekBar.setProgress(progress);

        // execute onProgressChanged
        final int p = progress;
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                if (seekBar != null) {
                    seekBarListener.onProgressChanged(seekBar, p, true);
                }
            }
        });
    }

    public void setTitleBottomMargin(int bottomMargin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) titleView.getLayoutParams();
        lp.bottomMargin = bottomMargin;
    }

    /**
     * Becoming visible replays the current progress, so the number shows and the auto-hide
     * countdown starts. Any other visibility cancels the countdown and hides the number at once.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // mimic seekbar progress setting.
            setSeekBarProgress(seekBar.getProgress());
        } else {
            cancelAutoHide();
            hideProgressInfo();
        }
    }
}
