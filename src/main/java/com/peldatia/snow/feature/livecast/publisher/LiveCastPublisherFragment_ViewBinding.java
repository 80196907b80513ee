/*
 * Binds a publisher fragment's fields to views found under a given root view and wires six
 * clickable views to the fragment's click handlers. The constructor does all lookups and listener
 * setup at once. unbind undoes this and may run only once, after which the fragment's bound fields
 * are null. Views that carry a click listener are also held here, because unbind needs them to
 * remove the listeners even when the fragment has no field for them.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.AutoFocusIndicateCrosshairView;
import com.peldatia.snow.R;

public class LiveCastPublisherFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private LiveCastPublisherFragment target;
    private View shareView;
    private View switchCameraView;
    private View moreBackgroundView;
    private View flashView;
    private View filterView;
    private View titleChangeView;

    public LiveCastPublisherFragment_ViewBinding(final LiveCastPublisherFragment target, View source) {
        this.target = target;
        // Each required lookup throws if the id is missing from the layout, and the quoted text
        // names the field or method in that error message.
        target.mCameraLayout = Utils.findRequiredView(source, R.id.camera_layout, "field 'mCameraLayout'");
        target.mAreaActionButtons = Utils.findRequiredView(source, R.id.area_action_buttons, "field 'mAreaActionButtons'");
        // The typed variant also casts the found view, so a view of another class under this id
        // fails here rather than later when it is used.
        target.mAutoFocusIndicateCrosshairView = Utils.findRequiredViewAsType(source, R.id.auto_focus_indicate, "field 'mAutoFocusIndicateCrosshairView'", AutoFocusIndicateCrosshairView.class);
        target.mAreaGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.area_glsurfaceview, "field 'mAreaGLSurfaceView'", FrameLayout.class);
        target.mTxtFilterName = Utils.findRequiredViewAsType(source, R.id.txt_filter_name, "field 'mTxtFilterName'", TextView.class);
        target.mTxtCountDown = Utils.findRequiredViewAsType(source, R.id.txt_count_down, "field 'mTxtCountDown'", TextView.class);
        target.mIconMovieRecordingStarted = Utils.findRequiredView(source, R.id.icon_movie_recording_started, "field 'mIconMovieRecordingStarted'");
        target.mAreaStickerChooserContainer = Utils.findRequiredView(source, R.id.area_sticker_chooser_container, "field 'mAreaStickerChooserContainer'");
        target.mAreaFilterChooser = Utils.findRequiredView(source, R.id.area_filter_chooser, "field 'mAreaFilterChooser'");
        target.mAreaCountDown = Utils.findRequiredViewAsType(source, R.id.area_countdown, "field 'mAreaCountDown'", FrameLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mLayoutMore = Utils.findRequiredView(source, R.id.layout_more, "field 'mLayoutMore'");
        target.mLayoutMoreBottom = Utils.findRequiredView(source, R.id.layout_more_bottom, "field 'mLayoutMoreBottom'");
        // This one view backs both a field and a click method, so the description names both for
        // the error message.
        View view = Utils.findRequiredView(source, R.id.btn_tap_flash, "field 'mBtnTapFlash' and method 'onClickFlash'");
        // The flash button is cast to CheckedTextView for the field, while the untyped view is
        // kept for unbind.
        target.mBtnTapFlash = Utils.castView(view, R.id.btn_tap_flash, "field 'mBtnTapFlash'", CheckedTextView.class);
        this.flashView = view;
        // Debouncing listeners drop further clicks until a re-enable step posted to the view has
        // run, so a rapid double tap triggers one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFlash();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onClickShare'");
        target.mBtnShare = view;
        this.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare();
            }
        });
        target.mLayoutCaptureAnimation = Utils.findRequiredViewAsType(source, R.id.area_capture_animation, "field 'mLayoutCaptureAnimation'", RelativeLayout.class);
        // From here on the views have no fragment field; only their click methods are bound, and
        // the reference kept here is what unbind uses to unregister them.
        view = Utils.findRequiredView(source, R.id.btn_switch_camera, "method 'onClickSwitch'");
        this.switchCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSwitch();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_tap_filter, "method 'onClickFilter'");
        this.filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFilter();
            }
        });
        view = Utils.findRequiredView(source, R.id.on_click_title_change, "method 'onClickTitleChange'");
        this.titleChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTitleChange();
            }
        });
        view = Utils.findRequiredView(source, R.id.on_click_more_background, "method 'onClickMoreBackground'");
        this.moreBackgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMoreBackground();
            }
        });
    }

    @Override
    public void unbind() {
        LiveCastPublisherFragment target = this.target;
        // A second unbind fails with IllegalStateException instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later call hits the check above.
        this.target = null;
        target.mCameraLayout = null;
        target.mAreaActionButtons = null;
        target.mAutoFocusIndicateCrosshairView = null;
        target.mAreaGLSurfaceView = null;
        target.mTxtFilterName = null;
        target.mTxtCountDown = null;
        target.mIconMovieRecordingStarted = null;
        target.mAreaStickerChooserContainer = null;
        target.mAreaFilterChooser = null;
        target.mAreaCountDown = null;
        target.mViewPager = null;
        target.mLayoutMore = null;
        target.mLayoutMoreBottom = null;
        target.mBtnTapFlash = null;
        target.mBtnShare = null;
        target.mLayoutCaptureAnimation = null;
        // Removing the listeners detaches the anonymous listeners, which capture the fragment,
        // from views that may outlive the binding.
        this.flashView.setOnClickListener(null);
        this.flashView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.switchCameraView.setOnClickListener(null);
        this.switchCameraView = null;
        this.filterView.setOnClickListener(null);
        this.filterView = null;
        this.titleChangeView.setOnClickListener(null);
        this.titleChangeView = null;
        this.moreBackgroundView.setOnClickListener(null);
        this.moreBackgroundView = null;
    }
}
