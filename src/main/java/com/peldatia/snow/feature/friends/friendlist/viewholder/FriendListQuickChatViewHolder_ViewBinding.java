/*
 * Finds the nested RecyclerView of the quick-chat row by id and assigns it to the holder. unbind
 * clears that field, and a second unbind throws.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendListQuickChatViewHolder_ViewBinding implements Unbinder {
  private FriendListQuickChatViewHolder target;

  public FriendListQuickChatViewHolder_ViewBinding(FriendListQuickChatViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FriendListQuickChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
