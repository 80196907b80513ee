/*
 * Connects a friend-profile dialog fragment's layout to its fields and click handlers, and undoes
 * that connection later. The constructor looks up each required view in source and stores it on
 * the target fragment. It keeps a private reference to every clickable view and attaches a
 * debouncing listener that forwards the click to a no-argument method on the target. unbind
 * reverses this: it nulls the target's view fields, detaches every listener and drops its own
 * references. It can run only once per instance.
 */
package com.peldatia.nb.common.component.dialog.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendProfileDialogFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the bound views and clicks; it becomes null after unbind, which is
     * how a repeated unbind is detected.
     */
    private FriendProfileDialogFragment target;

    /**
     * Each view that got a click listener is kept here so unbind can detach it, including the
     * add-friend button, which has no field on the target.
     */
    private View viewSendSnap;
    private View viewChatting;
    private View viewSetting;
    private View viewSendSnapToMe;
    private View viewChatWithMe;
    private View viewMySetting;
    private View viewUnBlock;
    private View viewVoip;
    private View viewAddFriend;

    public FriendProfileDialogFragment_ViewBinding(final FriendProfileDialogFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if source lacks the id; the quoted text names the field or
        // method in that error.
        target.mImageProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'mImageProfile'", ImageView.class);
        target.mLayoutFriendPopup = Utils.findRequiredView(source, R.id.layout_friend_popup, "field 'mLayoutFriendPopup'");
        // Title and message use the platform ids android.R.id.title and android.R.id.message, so
        // the layout must declare those ids, not app ids.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, android.R.id.title, "field 'mTxtTitle'", TextView.class);
        target.mTxtContent = Utils.findRequiredViewAsType(source, android.R.id.message, "field 'mTxtContent'", TextView.class);
        target.mAreaFriendMenu = Utils.findRequiredView(source, R.id.area_friend_menu, "field 'mAreaFriendMenu'");
        // The one local view is reused for each clickable view: it is stored on the target and in
        // the private field before its listener is attached.
        view = Utils.findRequiredView(source, R.id.btn_send_snap, "field 'mLayoutSendSnap' and method 'sendSnap'");
        target.mLayoutSendSnap = view;
        viewSendSnap = view;
        // The debouncing listener suppresses clicks that arrive in quick succession, so a fast
        // double tap runs sendSnap once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendSnap();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go_chating, "field 'mLayoutChating' and method 'goChatting'");
        target.mLayoutChating = view;
        viewChatting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goChatting();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_friend_setting, "field 'mLayoutSetting' and method 'setting'");
        target.mLayoutSetting = view;
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setting();
            }
        });
        target.mAreaMeMenu = Utils.findRequiredView(source, R.id.area_me_menu, "field 'mAreaMeMenu'");
        // This button in the own-profile menu routes to the same sendSnap as the friend-menu
        // button, so that method serves both menus.
        view = Utils.findRequiredView(source, R.id.btn_send_snap_to_me, "field 'mLayoutSendSnapToMe' and method 'sendSnap'");
        target.mLayoutSendSnapToMe = view;
        viewSendSnapToMe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendSnap();
            }
        });
        // It shares goChatting with the friend-menu chat button, just as the send buttons share
        // sendSnap.
        view = Utils.findRequiredView(source, R.id.btn_chat_with_me, "field 'mLayoutCHatWithMe' and method 'goChatting'");
        target.mLayoutCHatWithMe = view;
        viewChatWithMe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goChatting();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_me_profile, "field 'mLayoutMySetting' and method 'myProfile'");
        target.mLayoutMySetting = view;
        viewMySetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myProfile();
            }
        });
        target.mAreaNotMyFriendMenu = Utils.findRequiredView(source, R.id.area_non_friend_menus, "field 'mAreaNotMyFriendMenu'");
        view = Utils.findRequiredView(source, R.id.area_unblock_menu, "field 'mAreaUnBlockMenu' and method 'unBlock'");
        target.mAreaUnBlockMenu = view;
        viewUnBlock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unBlock();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go_voip, "field 'mLayoutVoip' and method 'goVoip'");
        target.mLayoutVoip = view;
        viewVoip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goVoip();
            }
        });
        // Only a click handler is bound here; the target gets no field for this view, so
        // viewAddFriend holds its only reference.
        view = Utils.findRequiredView(source, R.id.btn_add_friend, "method 'addFriend'");
        viewAddFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addFriend();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied and the field cleared before any other work, so a second call
        // throws instead of clearing views twice.
        FriendProfileDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields set in the constructor are cleared; the add-friend button has no
        // target field to reset.
        target.mImageProfile = null;
        target.mLayoutFriendPopup = null;
        target.mTxtTitle = null;
        target.mTxtContent = null;
        target.mAreaFriendMenu = null;
        target.mLayoutSendSnap = null;
        target.mLayoutChating = null;
        target.mLayoutSetting = null;
        target.mAreaMeMenu = null;
        target.mLayoutSendSnapToMe = null;
        target.mLayoutCHatWithMe = null;
        target.mLayoutMySetting = null;
        target.mAreaNotMyFriendMenu = null;
        target.mAreaUnBlockMenu = null;
        target.mLayoutVoip = null;

        // Each anonymous listener captures target, so detaching them stops the views from keeping
        // the fragment reachable after unbind.
        viewSendSnap.setOnClickListener(null);
        viewSendSnap = null;
        viewChatting.setOnClickListener(null);
        viewChatting = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewSendSnapToMe.setOnClickListener(null);
        viewSendSnapToMe = null;
        viewChatWithMe.setOnClickListener(null);
        viewChatWithMe = null;
        viewMySetting.setOnClickListener(null);
        viewMySetting = null;
        viewUnBlock.setOnClickListener(null);
        viewUnBlock = null;
        viewVoip.setOnClickListener(null);
        viewVoip = null;
        viewAddFriend.setOnClickListener(null);
        viewAddFriend = null;
    }
}
