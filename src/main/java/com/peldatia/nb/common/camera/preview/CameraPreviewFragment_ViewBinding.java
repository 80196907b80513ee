/*
 * Binds the views of a CameraPreviewFragment layout to the fragment's fields and wires seven
 * clickable views to fragment methods. The constructor looks up every view in source by its
 * resource id and casts where a field needs a narrower type. It keeps each clickable view in a
 * field of its own. unbind later clears the fragment's fields, removes those listeners and forgets
 * the target. The constructor needs a view tree holding all these ids, and unbind may run at most
 * once afterwards.
 */
package com.peldatia.nb.common.camera.preview;

import com.peldatia.nb.common.R;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.AutoFocusIndicateCrosshairView;
import com.peldatia.nb.common.component.view.InterceptTouchLinearLayout;
import com.peldatia.snow.feature.gallery.GalleryChooserImageButton;

public class CameraPreviewFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it to tell whether the bindings were already cleared.
     */
    private CameraPreviewFragment target;
    /**
     * Each of the seven view fields holds one clickable view so unbind can remove the listener set
     * on it. unbind nulls the fragment's own fields first, so after that these are the only
     * handles left.
     */
    private View view2131625009;
    private View view2131625015;
    private View view2131625018;
    private View view2131625023;
    private View view2131625024;
    private View view2131625025;
    private View view2131625026;

    /**
     * target is final so the anonymous click listeners below can call its methods. Those listeners
     * keep the fragment reachable through the views until unbind removes them.
     */
    public CameraPreviewFragment_ViewBinding(final CameraPreviewFragment target, View source) {
        this.target = target;
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // source. A layout missing any of these views stops binding at that point, and the fields
        // after it stay unset.
        target.mCameraLayout = Utils.findRequiredView(source, R.id.camera_layout, "field 'mCameraLayout'");
        // findRequiredViewAsType also checks the found view against the given class, and fails
        // when the layout uses another type.
        target.mAreaCameraTakeFragment = Utils.findRequiredViewAsType(source, R.id.area_camera_take, "field 'mAreaCameraTakeFragment'", LinearLayout.class);
        target.mAreaActionButtons = Utils.findRequiredView(source, R.id.action_buttons, "field 'mAreaActionButtons'");
        target.mAutoFocusIndicateCrosshairView = Utils.findRequiredViewAsType(source, R.id.autofocus_indicator, "field 'mAutoFocusIndicateCrosshairView'", AutoFocusIndicateCrosshairView.class);
        target.mAreaGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsv_camera, "field 'mAreaGLSurfaceView'", FrameLayout.class);
        target.mTxtCountDown = Utils.findRequiredViewAsType(source, R.id.txt_count_down, "field 'mTxtCountDown'", TextView.class);
        target.mIconMovieRecordingStarted = Utils.findRequiredView(source, R.id.recording_icon, "field 'mIconMovieRecordingStarted'");
        target.mCameraTopCommandRootView = Utils.findRequiredViewAsType(source, R.id.camera_top_command_root_view, "field 'mCameraTopCommandRootView'", InterceptTouchLinearLayout.class);
        target.mCameraLiveItemsRootView = Utils.findRequiredViewAsType(source, R.id.camera_live_items_root_view, "field 'mCameraLiveItemsRootView'", InterceptTouchLinearLayout.class);
        target.mAreaTopItems = Utils.findRequiredViewAsType(source, R.id.area_top_items, "field 'mAreaTopItems'", FrameLayout.class);
        target.mAreaLiveItems = Utils.findRequiredViewAsType(source, R.id.area_live_items, "field 'mAreaLiveItems'", FrameLayout.class);
        target.mAreaStickerChooserContainer = Utils.findRequiredView(source, R.id.area_sticker_chooser_container, "field 'mAreaStickerChooserContainer'");
        target.mAreaFilterChooser = Utils.findRequiredView(source, R.id.filter_chooser_fragment, "field 'mAreaFilterChooser'");
        // Every clickable view follows one pattern. It is found as a plain View, stored in the
        // fragment field and kept in a view field, then given a listener that calls a fragment
        // method. The quoted text names both the field and the method for the failure message.
        View view = Utils.findRequiredView(source, R.id.btn_filter_choose_popup, "field 'mBtnPopupFilterChoose' and method 'popupFilterChoose'");
        target.mBtnPopupFilterChoose = view;
        this.view2131625018 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous accepted click
        // is re-enabled on the main thread, so a quick double tap calls popupFilterChoose once.
        // The flag is shared by every such listener, so a tap on another bound button in that gap
        // is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.popupFilterChoose();
            }
        });
        target.mIconFilter = Utils.findRequiredViewAsType(source, R.id.icon_filter, "field 'mIconFilter'", ImageView.class);
        target.mIconNewFilter = Utils.findRequiredView(source, R.id.icon_new_filter, "field 'mIconNewFilter'");
        View view2 = Utils.findRequiredView(source, R.id.btn_live_sticker, "field 'mBtnLiveSticker' and method 'showLiveStickerSelector'");
        target.mBtnLiveSticker = view2;
        this.view2131625015 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showLiveStickerSelector();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btn_gif_mode, "field 'mBtnGifMode' and method 'openBoomerangView'");
        target.mBtnGifMode = view3;
        this.view2131625024 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openBoomerangView();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.btn_change_camera, "field 'mBtnChangeCamera' and method 'toggleCameraFacing'");
        // The raw view is kept for the listener while castView narrows it to ImageView for the
        // field. Both refer to the same object, so unbind clears the listener on the view the
        // field pointed to.
        target.mBtnChangeCamera = Utils.castView(view4, R.id.btn_change_camera, "field 'mBtnChangeCamera'", ImageView.class);
        this.view2131625026 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleCameraFacing();
            }
        });
        target.mIconNewSticker = Utils.findRequiredView(source, R.id.icon_new_sticker, "field 'mIconNewSticker'");
        View view5 = Utils.findRequiredView(source, R.id.more_btn, "field 'mBtnMore' and method 'clickBtnMore'");
        target.mBtnMore = Utils.castView(view5, R.id.more_btn, "field 'mBtnMore'", ImageView.class);
        this.view2131625023 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtnMore();
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.btn_change_camera_ratio, "field 'mBtnChangeCameraRatio' and method 'changeCameraRatio'");
        target.mBtnChangeCameraRatio = Utils.castView(view6, R.id.btn_change_camera_ratio, "field 'mBtnChangeCameraRatio'", ImageView.class);
        this.view2131625025 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeCameraRatio();
            }
        });
        // The stubs are bound uninflated. Whatever they inflate later is not tracked here, and
        // unbind only clears the stub fields.
        target.stubAreaMore = Utils.findRequiredViewAsType(source, R.id.area_more, "field 'stubAreaMore'", ViewStub.class);
        target.stubAreaBoomerang = Utils.findRequiredViewAsType(source, R.id.area_boomerang, "field 'stubAreaBoomerang'", ViewStub.class);
        View view7 = Utils.findRequiredView(source, R.id.reply_mode_gallery_chooser_btn, "field 'mReplyModeGalleryChooserBtn' and method 'clickBtnGallery'");
        // The layout must use a GalleryChooserImageButton here, or castView fails before the
        // listener is set.
        target.mReplyModeGalleryChooserBtn = Utils.castView(view7, R.id.reply_mode_gallery_chooser_btn, "field 'mReplyModeGalleryChooserBtn'", GalleryChooserImageButton.class);
        this.view2131625009 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtnGallery();
            }
        });
        target.areaFilterInfoView = Utils.findRequiredView(source, R.id.area_filter_info, "field 'areaFilterInfoView'");
        target.txtFilterName = Utils.findRequiredViewAsType(source, R.id.txt_filter_name, "field 'txtFilterName'", TextView.class);
        target.txtFilterDesc = Utils.findRequiredViewAsType(source, R.id.txt_filter_desc, "field 'txtFilterDesc'", TextView.class);
        target.mTxtTargetFriendName = Utils.findRequiredViewAsType(source, R.id.txt_target_friend_name, "field 'mTxtTargetFriendName'", TextView.class);
        target.mViewCameraRatioBackground = Utils.findRequiredView(source, R.id.view_camera_ratio_background, "field 'mViewCameraRatioBackground'");
        target.cameraCoachmark = Utils.findRequiredViewAsType(source, R.id.cameraCoachmark, "field 'cameraCoachmark'", ViewStub.class);
        // This is the last plain lookup; after it every field that unbind clears has been
        // assigned.
        target.voipStatusView = Utils.findRequiredViewAsType(source, R.id.txt_voip_status_view, "field 'voipStatusView'", TextView.class);
    }

    @Override
    public void unbind() {
        CameraPreviewFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mCameraLayout = null;
        target.mAreaCameraTakeFragment = null;
        target.mAreaActionButtons = null;
        target.mAutoFocusIndicateCrosshairView = null;
        target.mAreaGLSurfaceView = null;
        target.mTxtCountDown = null;
        target.mIconMovieRecordingStarted = null;
        target.mCameraTopCommandRootView = null;
        target.mCameraLiveItemsRootView = null;
        target.mAreaTopItems = null;
        target.mAreaLiveItems = null;
        target.mAreaStickerChooserContainer = null;
        target.mAreaFilterChooser = null;
        target.mBtnPopupFilterChoose = null;
        target.mIconFilter = null;
        target.mIconNewFilter = null;
        target.mBtnLiveSticker = null;
        target.mBtnGifMode = null;
        target.mBtnChangeCamera = null;
        target.mIconNewSticker = null;
        target.mBtnMore = null;
        target.mBtnChangeCameraRatio = null;
        target.stubAreaMore = null;
        target.stubAreaBoomerang = null;
        target.mReplyModeGalleryChooserBtn = null;
        target.areaFilterInfoView = null;
        target.txtFilterName = null;
        target.txtFilterDesc = null;
        target.mTxtTargetFriendName = null;
        target.mViewCameraRatioBackground = null;
        target.cameraCoachmark = null;
        target.voipStatusView = null;
        // Setting each listener to null releases the anonymous listener and, with it, the fragment
        // it captured. The view field is then nulled so the binding no longer holds the view
        // either.
        this.view2131625018.setOnClickListener(null);
        this.view2131625018 = null;
        this.view2131625015.setOnClickListener(null);
        this.view2131625015 = null;
        this.view2131625024.setOnClickListener(null);
        this.view2131625024 = null;
        this.view2131625026.setOnClickListener(null);
        this.view2131625026 = null;
        this.view2131625023.setOnClickListener(null);
        this.view2131625023 = null;
        this.view2131625025.setOnClickListener(null);
        this.view2131625025 = null;
        this.view2131625009.setOnClickListener(null);
        this.view2131625009 = null;
    }
}
