/*
 * Assigns the search row's picture, new-badge, name text and divider to the holder's fields from
 * the inflated layout, and clears them again on unbind.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendSearchListViewHolder_ViewBinding implements Unbinder {
  private FriendSearchListViewHolder target;

  public FriendSearchListViewHolder_ViewBinding(FriendSearchListViewHolder target, View source) {
    this.target = target;

    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.mNewIcon = Utils.findRequiredViewAsType(source, R.id.img_new, "field 'mNewIcon'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    // The holder uses the divider only for its visibility, so it is fetched as a plain View with
    // no cast.
    target.mItemLine = Utils.findRequiredView(source, R.id.item_line, "field 'mItemLine'");
  }

  @Override
  public void unbind() {
    FriendSearchListViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProfile = null;
    target.mNewIcon = null;
    target.mTxtName = null;
    target.mItemLine = null;
  }
}
