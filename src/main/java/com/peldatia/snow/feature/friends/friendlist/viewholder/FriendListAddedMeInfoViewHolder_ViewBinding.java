/*
 * Assigns the summary row holder's four views from its item view by id and sets them back to null
 * on unbind. Unlike the button and friend rows, no click listener is wired here, because that
 * row's click is set in the holder's constructor.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendListAddedMeInfoViewHolder_ViewBinding implements Unbinder {
  private FriendListAddedMeInfoViewHolder target;

  public FriendListAddedMeInfoViewHolder_ViewBinding(FriendListAddedMeInfoViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView returns a plain View, which is enough for a field whose visibility is the
    // only thing changed. The other three are checked against their declared types.
    target.mIconNew = Utils.findRequiredView(source, R.id.item_new_icon, "field 'mIconNew'");
    target.mImgProfile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'mImgProfile'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.addedMe_title_text, "field 'mTxtTitle'", TextView.class);
    target.mTxtAddedMeTotalCount = Utils.findRequiredViewAsType(source, R.id.addedMe_total_text, "field 'mTxtAddedMeTotalCount'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendListAddedMeInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconNew = null;
    target.mImgProfile = null;
    target.mTxtTitle = null;
    target.mTxtAddedMeTotalCount = null;
  }
}
