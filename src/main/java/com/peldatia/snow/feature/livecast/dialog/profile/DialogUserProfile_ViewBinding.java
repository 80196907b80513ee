/*
 * Connects a DialogUserProfile's view fields to views in an inflated layout and wires five of them
 * to click handlers. The constructor finds each view by id and casts it to the field's type. For a
 * clickable view it also keeps its own reference and attaches a debouncing listener. The dimmed
 * background calls onClickBackground, and both the setting area and the setting button call
 * onClickSetting. The add-friend and publisher-profile checkboxes each call their own handler.
 * unbind runs once: it clears every target field, then detaches and drops the five listener views.
 */
package com.peldatia.snow.feature.livecast.dialog.profile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.SnowCheckBox;
import com.peldatia.snow.R;

public class DialogUserProfile_ViewBinding implements Unbinder {
    private DialogUserProfile target;

    /**
     * Only views that carry a listener are kept here, so unbind can detach them; display-only
     * views such as the thumbnail need no entry.
     */
    private View viewImgBgDimmed;

    private View viewSetting;

    private View viewBtnSetting;

    private View viewBtnAddFriend;

    private View viewBtnPublisherProfile;

    public DialogUserProfile_ViewBinding(final DialogUserProfile target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_bg_dimmed_246, "field 'mImgBgDimmed' and method 'onClickBackground'");
        // castView throws if the dimmed background is not an ImageView; the field is set only
        // after that check passes.
        target.mImgBgDimmed = Utils.castView(view, R.id.img_bg_dimmed_246, "field 'mImgBgDimmed'", ImageView.class);
        viewImgBgDimmed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackground();
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step for views that get no
        // click handler; it throws if the id is missing or the type does not match.
        target.mLayoutDialog = Utils.findRequiredViewAsType(source, R.id.layout_dialog_240, "field 'mLayoutDialog'", RelativeLayout.class);
        target.mImgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail_24e, "field 'mImgThumbnail'", ImageView.class);
        // mViewSetting stays a plain View with no cast, while the setting button below must be an
        // ImageButton; both send clicks to onClickSetting, so either one triggers the same action.
        view = Utils.findRequiredView(source, R.id.view_setting_248, "field 'mViewSetting' and method 'onClickSetting'");
        target.mViewSetting = view;
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_217, "field 'mBtnSetting' and method 'onClickSetting'");
        target.mBtnSetting = Utils.castView(view, R.id.btn_setting_217, "field 'mBtnSetting'", ImageButton.class);
        viewBtnSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSetting();
            }
        });
        target.mImgManager = Utils.findRequiredViewAsType(source, R.id.img_manager_24a, "field 'mImgManager'", ImageView.class);
        target.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name_24b, "field 'mTxtUserName'", TextView.class);
        target.mTxtUserDescription = Utils.findRequiredViewAsType(source, R.id.txt_user_description_24c, "field 'mTxtUserDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_friend_213, "field 'mBtnAddFriend' and method 'onClickAddFriend'");
        // The add-friend control is bound as a SnowCheckBox, yet its click goes to
        // onClickAddFriend through the same debounced path as the buttons.
        target.mBtnAddFriend = Utils.castView(view, R.id.btn_add_friend_213, "field 'mBtnAddFriend'", SnowCheckBox.class);
        viewBtnAddFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddFriend();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_publisher_profile_24d, "field 'mBtnPublisherProfile' and method 'onClickPublisherProfile'");
        // The publisher-profile control is also a SnowCheckBox and has its own handler,
        // onClickPublisherProfile.
        target.mBtnPublisherProfile = Utils.castView(view, R.id.btn_publisher_profile_24d, "field 'mBtnPublisherProfile'", SnowCheckBox.class);
        viewBtnPublisherProfile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPublisherProfile();
            }
        });
    }

    @Override
    public void unbind() {
        DialogUserProfile target = this.target;
        // A second unbind throws here, before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, including the display-only views, so the dialog keeps no
        // view references after unbinding.
        target.mImgBgDimmed = null;
        target.mLayoutDialog = null;
        target.mImgThumbnail = null;
        target.mViewSetting = null;
        target.mBtnSetting = null;
        target.mImgManager = null;
        target.mTxtUserName = null;
        target.mTxtUserDescription = null;
        target.mBtnAddFriend = null;
        target.mBtnPublisherProfile = null;

        // Listeners are detached before the references are dropped, because these references are
        // the only handles on them here.
        viewImgBgDimmed.setOnClickListener(null);
        viewImgBgDimmed = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewBtnSetting.setOnClickListener(null);
        viewBtnSetting = null;
        viewBtnAddFriend.setOnClickListener(null);
        viewBtnAddFriend = null;
        viewBtnPublisherProfile.setOnClickListener(null);
        viewBtnPublisherProfile = null;
    }
}
