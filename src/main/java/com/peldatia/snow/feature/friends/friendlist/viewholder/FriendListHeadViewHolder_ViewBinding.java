/*
 * Assigns the header row holder's title, item-count label and divider from its item view by id.
 * unbind clears them and throws if the bindings were already cleared.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendListHeadViewHolder_ViewBinding implements Unbinder {
  private FriendListHeadViewHolder target;

  public FriendListHeadViewHolder_ViewBinding(FriendListHeadViewHolder target, View source) {
    this.target = target;

    target.mTxtHeaderTitle = Utils.findRequiredViewAsType(source, R.id.friends_list_count, "field 'mTxtHeaderTitle'", TextView.class);
    target.mTxtItemCount = Utils.findRequiredViewAsType(source, R.id.txtItemCount, "field 'mTxtItemCount'", TextView.class);
    // The divider is kept as a plain View, since the holder changes only its visibility.
    target.divider = Utils.findRequiredView(source, R.id.friend_header_row_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    FriendListHeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtHeaderTitle = null;
    target.mTxtItemCount = null;
    target.divider = null;
  }
}
