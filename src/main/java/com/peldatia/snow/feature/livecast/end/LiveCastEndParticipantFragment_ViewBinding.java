/*
 * Connects the views of the participant end layout to the fragment's fields and click handlers.
 * The constructor looks up each view by id in the given root and checks its type; a required
 * lookup fails if the id is missing. For the add-friend, unblock and list views it also installs a
 * DebouncingOnClickListener that calls the matching fragment method. unbind reverses this: it
 * clears the fields and listeners and drops the target, so a second call throws.
 */
package com.peldatia.snow.feature.livecast.end;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.snow.R;

public class LiveCastEndParticipantFragment_ViewBinding implements Unbinder {
  private LiveCastEndParticipantFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners even after the
   * target's fields are nulled.
   */
  private View addFriendView;
  private View unblockView;
  private View listView;

  public LiveCastEndParticipantFragment_ViewBinding(final LiveCastEndParticipantFragment target, View source) {
    this.target = target;

    target.mImgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'mImgThumbnail'", ImageView.class);
    target.mTxtPublisherName = Utils.findRequiredViewAsType(source, R.id.txt_publisher_name, "field 'mTxtPublisherName'", TextView.class);
    target.mTxtPublisherDescription = Utils.findRequiredViewAsType(source, R.id.txt_publisher_description, "field 'mTxtPublisherDescription'", TextView.class);
    target.mLayoutAddFriend = Utils.findRequiredViewAsType(source, R.id.layout_add_friend, "field 'mLayoutAddFriend'", RelativeLayout.class);
    // The description names both the field and the method, so an error about a missing view points
    // to every use of it.
    addFriendView = Utils.findRequiredView(source, R.id.txt_add_friend, "field 'mTxtAddFriend' and method 'onClickAddFriend'");
    target.mTxtAddFriend = Utils.castView(addFriendView, R.id.txt_add_friend, "field 'mTxtAddFriend'", CheckedTextView.class);
    // DebouncingOnClickListener ignores further clicks posted within the same frame, so a fast
    // double tap calls onClickAddFriend once.
    addFriendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddFriend();
      }
    });
    unblockView = Utils.findRequiredView(source, R.id.txt_unblock, "field 'mTxtUnblock' and method 'onClickUnblock'");
    target.mTxtUnblock = Utils.castView(unblockView, R.id.txt_unblock, "field 'mTxtUnblock'", TextView.class);
    unblockView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnblock();
      }
    });
    target.mImgProgressAddFriend = Utils.findRequiredViewAsType(source, R.id.img_progress_add_friend, "field 'mImgProgressAddFriend'", ProgressImageView.class);
    listView = Utils.findRequiredView(source, R.id.btn_list, "field 'mBtnList' and method 'onClickList'");
    target.mBtnList = Utils.castView(listView, R.id.btn_list, "field 'mBtnList'", Button.class);
    listView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickList();
      }
    });
    target.mTxtEndedNext = Utils.findRequiredViewAsType(source, R.id.txt_ended_next, "field 'mTxtEndedNext'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveCastEndParticipantFragment target = this.target;
    // A second call throws IllegalStateException, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgThumbnail = null;
    target.mTxtPublisherName = null;
    target.mTxtPublisherDescription = null;
    target.mLayoutAddFriend = null;
    target.mTxtAddFriend = null;
    target.mTxtUnblock = null;
    target.mImgProgressAddFriend = null;
    target.mBtnList = null;
    target.mTxtEndedNext = null;

    // Removing the listeners drops the views' references to the anonymous classes, and through
    // them to the fragment.
    addFriendView.setOnClickListener(null);
    addFriendView = null;
    unblockView.setOnClickListener(null);
    unblockView = null;
    listView.setOnClickListener(null);
    listView = null;
  }
}
