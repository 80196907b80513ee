/*
 * Binds the views of the publisher profile fragment's layout to its fields and clears them again.
 * The constructor looks up each view by id in the given root view and assigns it to the matching
 * field of the target, and unbind later sets every one of those fields back to null. Create the
 * binding once the fragment's view exists, and call unbind once when that view goes away. All work
 * happens on the UI thread.
 */
package com.peldatia.snow.feature.livecast.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.component.view.SnowCheckBox;
import com.peldatia.snow.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

/**
 * Holds the fragment between binding and unbinding; a null value means unbind has already run.
 */
public class LiveCastPublisherProfileFragment_ViewBinding implements Unbinder {
  private LiveCastPublisherProfileFragment target;

  /**
   * Each required lookup throws if its id is absent from the source view or the found view has the
   * wrong type. The quoted field name is used only in that error message, so a layout missing any
   * of these ids fails here rather than later with a null field.
   */
  @UiThread
  public LiveCastPublisherProfileFragment_ViewBinding(LiveCastPublisherProfileFragment target,
      View source) {
    this.target = target;

    // The declared class is checked through a cast, so the view under this id must be a
    // SimpleExoPlayerView or a subclass of it.
    target.mExoPlayerView = Utils.findRequiredViewAsType(source, R.id.exo_end, "field 'mExoPlayerView'", SimpleExoPlayerView.class);
    target.mImgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'mImgProfile'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    target.mTxtId = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'mTxtId'", TextView.class);
    target.mBtnAddFriend = Utils.findRequiredViewAsType(source, R.id.btn_add_from_others, "field 'mBtnAddFriend'", SnowCheckBox.class);
    target.mBtnNotice = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'mBtnNotice'", SnowCheckBox.class);
    target.mTxtAddedMeFriendCount = Utils.findRequiredViewAsType(source, R.id.txt_added_him_count, "field 'mTxtAddedMeFriendCount'", TextView.class);
    target.mTxtLikeCount = Utils.findRequiredViewAsType(source, R.id.txt_like_count, "field 'mTxtLikeCount'", TextView.class);
    target.mTxtAddedMeFriendCountDesc = Utils.findRequiredViewAsType(source, R.id.txt_added_him_count_desc, "field 'mTxtAddedMeFriendCountDesc'", TextView.class);
    target.mTxtLikeCountDesc = Utils.findRequiredViewAsType(source, R.id.txt_like_count_desc, "field 'mTxtLikeCountDesc'", TextView.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    // This is a plain required lookup with no type check, because the field only needs to be a
    // View.
    target.mAreaCover = Utils.findRequiredView(source, R.id.g_cover, "field 'mAreaCover'");
    target.mBtnEditProfile = Utils.findRequiredViewAsType(source, R.id.btn_edit_profile, "field 'mBtnEditProfile'", SnowCheckBox.class);
    target.mImgLinkLine = Utils.findRequiredViewAsType(source, R.id.img_linkage_line_live_end, "field 'mImgLinkLine'", ImageView.class);
    target.mImgLinkTwitter = Utils.findRequiredViewAsType(source, R.id.img_linkage_twitter_live_end, "field 'mImgLinkTwitter'", ImageView.class);
    target.mImgLinkInstagram = Utils.findRequiredViewAsType(source, R.id.img_linkage_instagram_live_end, "field 'mImgLinkInstagram'", ImageView.class);
    target.mImgLinkYoutube = Utils.findRequiredViewAsType(source, R.id.img_linkage_youtube_live_end, "field 'mImgLinkYoutube'", ImageView.class);
    target.mImgLinkFacebook = Utils.findRequiredViewAsType(source, R.id.img_linkage_facebook_live_end, "field 'mImgLinkFacebook'", ImageView.class);
    target.mImgEditCover = Utils.findRequiredViewAsType(source, R.id.img_edit_cover, "field 'mImgEditCover'", ImageView.class);
    target.mTxtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'mTxtDesc'", TextView.class);
    target.mImgLive = Utils.findRequiredViewAsType(source, R.id.img_live, "field 'mImgLive'", ImageView.class);
    target.mTxtWatchLive = Utils.findRequiredViewAsType(source, R.id.txt_watch_live, "field 'mTxtWatchLive'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressView'", ProgressImageView.class);
    // This is also an untyped lookup; any View found under this id is accepted.
    target.mViewLivecastJoinTrigger = Utils.findRequiredView(source, R.id.view_livecast_join_trigger, "field 'mViewLivecastJoinTrigger'");
    // The operator area must be a ConstraintLayout, or the cast inside the lookup fails.
    target.mLayoutOperator = Utils.findRequiredViewAsType(source, R.id.layout_operator, "field 'mLayoutOperator'", ConstraintLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version, so that the target reference and all
   * the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveCastPublisherProfileFragment target = this.target;
    // A second call to unbind fails here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding stops pointing at the fragment
    // even though the field resets run afterwards on the local copy.
    this.target = null;

    // Nulling each field lets the fragment outlive its view without keeping the old view tree
    // reachable.
    target.mExoPlayerView = null;
    target.mImgProfile = null;
    target.mTxtName = null;
    target.mTxtId = null;
    target.mBtnAddFriend = null;
    target.mBtnNotice = null;
    target.mTxtAddedMeFriendCount = null;
    target.mTxtLikeCount = null;
    target.mTxtAddedMeFriendCountDesc = null;
    target.mTxtLikeCountDesc = null;
    target.mImgCover = null;
    target.mAreaCover = null;
    target.mBtnEditProfile = null;
    target.mImgLinkLine = null;
    target.mImgLinkTwitter = null;
    target.mImgLinkInstagram = null;
    target.mImgLinkYoutube = null;
    target.mImgLinkFacebook = null;
    target.mImgEditCover = null;
    target.mTxtDesc = null;
    target.mImgLive = null;
    target.mTxtWatchLive = null;
    target.mImgBack = null;
    target.mImgShare = null;
    target.mProgressView = null;
    target.mViewLivecastJoinTrigger = null;
    target.mLayoutOperator = null;
  }
}
