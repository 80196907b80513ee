/*
 * Connects a BaseLiveCastOverlayFragment to the views under a source View: each field is looked up
 * by resource id and, where needed, cast to its declared type. Seven of the views also get
 * listeners that route clicks to onClickPublisher, onClickUserList, onClickSend,
 * onClickTouchChatMode and onClickNewChat, and touches on the chat list to onTouchChatView. The
 * binding keeps its own references to those seven views so that unbind can detach the listeners
 * again. unbind nulls every bound field and listener and may be called once; a second call fails.
 */
package com.peldatia.snow.feature.livecast.overlay;

import android.annotation.SuppressLint;
import android.support.v4.widget.Space;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.FadingEdgeRecyclerView;
import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.livecast.common.KeyPreImeEditText;

public class BaseLiveCastOverlayFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind; null means the bindings are
     * already cleared.
     */
    private BaseLiveCastOverlayFragment target;
    /**
     * Each view given a listener is kept here so unbind can remove that listener after the
     * fragment's fields have been cleared.
     */
    private View viewImgPublisherThumbnail;
    private View viewTxtPublisherName;
    private View viewTxtParticipantCount;
    private View viewRecyclerViewChats;
    private View viewBtnSend;
    private View viewTouchChatMode;
    private View viewBtnNewChat;

    /**
     * Lint suppression for the touch listener set on the chat list, whose handler does not call
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    public BaseLiveCastOverlayFragment_ViewBinding(final BaseLiveCastOverlayFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different type; the quoted text only serves that error message.
        target.mLayoutOverlay = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_rl, "field 'mLayoutOverlay'", RelativeLayout.class);
        target.mLayoutOperator = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_more_operator, "field 'mLayoutOperator'", LinearLayout.class);
        target.mLayoutPublisherProfile = Utils.findRequiredView(source, R.id.livecast_overlay_layout_publisher_profile, "field 'mLayoutPublisherProfile'");
        target.mViewStubImgRadioMode = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_stub_img_radio_mode, "field 'mViewStubImgRadioMode'", ViewStub.class);
        target.mDimmedView = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_dimmed_view, "field 'mDimmedView'", ImageView.class);
        target.mViewStubTxtRadioMode = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_stub_txt_radio_mode, "field 'mViewStubTxtRadioMode'", ViewStub.class);
        target.mLayoutLikeAnimation = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_rl_like, "field 'mLayoutLikeAnimation'", RelativeLayout.class);
        // Looked up as a plain View first, because the same instance is cast into the field, kept
        // for unbind and given a click listener.
        View view = Utils.findRequiredView(source, R.id.livecast_overlay_img_publisher_thumnail, "field 'mImgPublisherThumbnail' and method 'onClickPublisher'");
        target.mImgPublisherThumbnail = Utils.castView(view, R.id.livecast_overlay_img_publisher_thumnail, "field 'mImgPublisherThumbnail'", ImageView.class);
        this.viewImgPublisherThumbnail = view;
        // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on
        // the main thread, so a fast double tap calls onClickPublisher only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPublisher();
            }
        });
        target.mLayoutPublisherName = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_frame_layout_publisher_name, "field 'mLayoutPublisherName'", FrameLayout.class);
        // The publisher name and the thumbnail above lead to the same handler, so a tap on either
        // calls onClickPublisher.
        View view2 = Utils.findRequiredView(source, R.id.livecast_overlay_txt_publisher_name, "field 'mTxtPublisherName' and method 'onClickPublisher'");
        target.mTxtPublisherName = Utils.castView(view2, R.id.livecast_overlay_txt_publisher_name, "field 'mTxtPublisherName'", TextView.class);
        this.viewTxtPublisherName = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPublisher();
            }
        });
        target.mLayoutPublisherNameForCapture = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_frame_layout_publisher_name_for_capture, "field 'mLayoutPublisherNameForCapture'", FrameLayout.class);
        target.mTxtPublisherNameForCapture = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_txt_publisher_name_for_capture, "field 'mTxtPublisherNameForCapture'", TextView.class);
        target.mImgLiveCastStreamQuality = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_img_live_cast_stream_quality, "field 'mImgLiveCastStreamQuality'", ImageView.class);
        target.mTxtPublisherId = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_txt_publisher_id, "field 'mTxtPublisherId'", TextView.class);
        // The participant count is both displayed text and a button that calls onClickUserList.
        View view3 = Utils.findRequiredView(source, R.id.livecast_overlay_txt_participant_count, "field 'mTxtParticipantCount' and method 'onClickUserList'");
        target.mTxtParticipantCount = Utils.castView(view3, R.id.livecast_overlay_txt_participant_count, "field 'mTxtParticipantCount'", TextView.class);
        this.viewTxtParticipantCount = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUserList();
            }
        });
        target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_btn_close, "field 'mBtnClose'", PressedEffectImageView.class);
        target.mImgLive = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_img_live, "field 'mImgLive'", ImageView.class);
        target.txtTimer = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_txt_live_cast_timer, "field 'txtTimer'", TextView.class);
        target.txtTimerForCapture = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_txt_publisher_id_for_capture, "field 'txtTimerForCapture'", TextView.class);
        target.mTxtLikeCount = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_txt_like_cost_view, "field 'mTxtLikeCount'", TextView.class);
        // The chat list gets a touch listener rather than a click listener, so the fragment sees
        // every MotionEvent, not just taps.
        View view4 = Utils.findRequiredView(source, R.id.livecast_overlay_msg_list, "field 'recyclerViewChats' and method 'onTouchChatView'");
        target.recyclerViewChats = Utils.castView(view4, R.id.livecast_overlay_msg_list, "field 'recyclerViewChats'", FadingEdgeRecyclerView.class);
        this.viewRecyclerViewChats = view4;
        view4.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true from onTouchChatView consumes the event, so the list's own
                // onTouchEvent does not run for it; returning false lets the list scroll as usual.
                return target.onTouchChatView(event);
            }
        });
        target.mImgDividerBottom = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_img_divider_bottom, "field 'mImgDividerBottom'", ImageView.class);
        // Kept as a plain View because the fragment only needs it without a cast.
        target.mLayoutEditChat = Utils.findRequiredView(source, R.id.livecast_inner_view_chat, "field 'mLayoutEditChat'");
        target.mEditChat = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_edit_chat, "field 'mEditChat'", KeyPreImeEditText.class);
        View view5 = Utils.findRequiredView(source, R.id.livecast_overlay_btn_send, "field 'mBtnSend' and method 'onClickSend'");
        target.mBtnSend = Utils.castView(view5, R.id.livecast_overlay_btn_send, "field 'mBtnSend'", TextView.class);
        this.viewBtnSend = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSend();
            }
        });
        target.mBtnMore = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_menu_more, "field 'mBtnMore'", PressedEffectImageView.class);
        target.mImgWaterMark = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_img_watermark, "field 'mImgWaterMark'", ImageView.class);
        target.mBtnLike = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_pressed_effect_img_like, "field 'mBtnLike'", PressedEffectImageView.class);
        target.mBtnLiveCapture = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_btn_camera, "field 'mBtnLiveCapture'", ImageView.class);
        target.mSpaceLikeBottom = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_space_like_bottom, "field 'mSpaceLikeBottom'", Space.class);
        target.mBtnSticker = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_btn_sticker, "field 'mBtnSticker'", PressedEffectImageView.class);
        target.mSpaceOperatorBottom = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_space_operator_bottom, "field 'mSpaceOperatorBottom'", Space.class);
        target.inAppPushHolderView = Utils.findRequiredViewAsType(source, R.id.livecast_overlay_delay_msg_holder, "field 'inAppPushHolderView'", LinearLayout.class);
        // No cast is needed, so the same View is stored both in the fragment field and in the
        // binding for unbind.
        View view6 = Utils.findRequiredView(source, R.id.livecast_inner_view_chat_mode, "field 'mViewTouchChatMode' and method 'onClickTouchChatMode'");
        target.mViewTouchChatMode = view6;
        this.viewTouchChatMode = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTouchChatMode();
            }
        });
        target.mLayoutPinnedChat = Utils.findRequiredView(source, R.id.livecast_inner_view_pinned_chat, "field 'mLayoutPinnedChat'");
        View view7 = Utils.findRequiredView(source, R.id.livecast_overlay_txt_new_chat, "field 'mBtnNewChat' and method 'onClickNewChat'");
        target.mBtnNewChat = Utils.castView(view7, R.id.livecast_overlay_txt_new_chat, "field 'mBtnNewChat'", TextView.class);
        this.viewBtnNewChat = view7;
        // The new-chat text works as a button and calls onClickNewChat.
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNewChat();
            }
        });
    }

    @Override
    public void unbind() {
        BaseLiveCastOverlayFragment target = this.target;
        // Guards against a second unbind, which would otherwise fail on the already-nulled view
        // references below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its own target reference first, so the binding no longer points at the
        // fragment even while the remaining fields are being cleared.
        this.target = null;
        // Clearing each field stops the fragment from holding on to views after they are released;
        // code that reads these fields after unbind gets null.
        target.mLayoutOverlay = null;
        target.mLayoutOperator = null;
        target.mLayoutPublisherProfile = null;
        target.mViewStubImgRadioMode = null;
        target.mDimmedView = null;
        target.mViewStubTxtRadioMode = null;
        target.mLayoutLikeAnimation = null;
        target.mImgPublisherThumbnail = null;
        target.mLayoutPublisherName = null;
        target.mTxtPublisherName = null;
        target.mLayoutPublisherNameForCapture = null;
        target.mTxtPublisherNameForCapture = null;
        target.mImgLiveCastStreamQuality = null;
        target.mTxtPublisherId = null;
        target.mTxtParticipantCount = null;
        target.mBtnClose = null;
        target.mImgLive = null;
        target.txtTimer = null;
        target.txtTimerForCapture = null;
        target.mTxtLikeCount = null;
        target.recyclerViewChats = null;
        target.mImgDividerBottom = null;
        target.mLayoutEditChat = null;
        target.mEditChat = null;
        target.mBtnSend = null;
        target.mBtnMore = null;
        target.mImgWaterMark = null;
        target.mBtnLike = null;
        target.mBtnLiveCapture = null;
        target.mSpaceLikeBottom = null;
        target.mBtnSticker = null;
        target.mSpaceOperatorBottom = null;
        target.inAppPushHolderView = null;
        target.mViewTouchChatMode = null;
        target.mLayoutPinnedChat = null;
        target.mBtnNewChat = null;
        // The anonymous listeners capture target, so detaching them keeps the views from holding a
        // reference to the fragment.
        this.viewImgPublisherThumbnail.setOnClickListener(null);
        this.viewImgPublisherThumbnail = null;
        this.viewTxtPublisherName.setOnClickListener(null);
        this.viewTxtPublisherName = null;
        this.viewTxtParticipantCount.setOnClickListener(null);
        this.viewTxtParticipantCount = null;
        // The chat list had a touch listener, not a click listener, so that is the one removed
        // here.
        this.viewRecyclerViewChats.setOnTouchListener(null);
        this.viewRecyclerViewChats = null;
        this.viewBtnSend.setOnClickListener(null);
        this.viewBtnSend = null;
        this.viewTouchChatMode.setOnClickListener(null);
        this.viewTouchChatMode = null;
        this.viewBtnNewChat.setOnClickListener(null);
        this.viewBtnNewChat = null;
    }
}
