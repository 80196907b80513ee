/*
 * Looks up six views in the source view by id and assigns them to the handler's fields, failing
 * through Utils when a view is missing. unbind() nulls those fields and clears the target, and it
 * may run only once.
 */
package com.peldatia.snow.feature.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.gallery.GalleryChooserImageButton;

public class SnowCameraPreviewHandler_ViewBinding implements Unbinder {
    private SnowCameraPreviewHandler target;

    public SnowCameraPreviewHandler_ViewBinding(SnowCameraPreviewHandler target, View source) {
        this.target = target;

        // The first two fields use findRequiredView with no type check; the other four are checked
        // against the class given with them.
        target.mBtnLiveSticker = Utils.findRequiredView(source, R.id.btn_live_sticker, "field 'mBtnLiveSticker'");
        target.mBtnPopupFilterChoose = Utils.findRequiredView(source, R.id.btn_camera_top_filter_choose_popup, "field 'mBtnPopupFilterChoose'");
        // The quoted field name is passed so that the error for a missing view says which field it
        // was for.
        target.mTxtTargetFriendName = Utils.findRequiredViewAsType(source, R.id.txt_camera_top_target_friend, "field 'mTxtTargetFriendName'", TextView.class);
        target.mTxtCountDown = Utils.findRequiredViewAsType(source, R.id.txt_count_down, "field 'mTxtCountDown'", TextView.class);
        target.mBtnMore = Utils.findRequiredViewAsType(source, R.id.btn_camera_top_more, "field 'mBtnMore'", ImageView.class);
        target.mReplyModeGalleryChooserBtn = Utils.findRequiredViewAsType(source, R.id.btn_gallery_reply, "field 'mReplyModeGalleryChooserBtn'", GalleryChooserImageButton.class);
    }

    @Override
    public void unbind() {
        // A second unbind() finds the target already null and throws IllegalStateException.
        SnowCameraPreviewHandler target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnLiveSticker = null;
        target.mBtnPopupFilterChoose = null;
        target.mTxtTargetFriendName = null;
        target.mTxtCountDown = null;
        target.mBtnMore = null;
        target.mReplyModeGalleryChooserBtn = null;
    }
}
