/*
 * Assigns the spacer row holder's single view from its item view by id and sets it back to null on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendListMarginViewHolder_ViewBinding implements Unbinder {
  private FriendListMarginViewHolder target;

  public FriendListMarginViewHolder_ViewBinding(FriendListMarginViewHolder target, View source) {
    this.target = target;

    target.marginView = Utils.findRequiredView(source, R.id.marginView, "field 'marginView'");
  }

  @Override
  public void unbind() {
    FriendListMarginViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marginView = null;
  }
}
