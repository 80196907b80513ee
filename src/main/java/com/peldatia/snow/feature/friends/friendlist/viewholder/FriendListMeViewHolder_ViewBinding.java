/*
 * Attaches the four views of a FriendListMeViewHolder layout to the holder's fields and detaches
 * them again later. The constructor must run on the inflated item view before the holder reads
 * those fields. unbind may run only once, and it leaves the fields null.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendListMeViewHolder_ViewBinding implements Unbinder {
  private FriendListMeViewHolder target;

  public FriendListMeViewHolder_ViewBinding(FriendListMeViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given class. The quoted
    // field name goes into the exception raised when that view is absent.
    target.mImgProfile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'mImgProfile'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtname, "field 'mTxtName'", TextView.class);
    target.mTxtMe = Utils.findRequiredViewAsType(source, R.id.txtMe, "field 'mTxtMe'", TextView.class);
    target.mTxtId = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'mTxtId'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendListMeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgProfile = null;
    target.mTxtName = null;
    target.mTxtMe = null;
    target.mTxtId = null;
  }
}
