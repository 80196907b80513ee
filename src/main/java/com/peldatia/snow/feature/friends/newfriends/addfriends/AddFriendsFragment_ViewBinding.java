/*
 * ButterKnife binding for AddFriendsFragment: the constructor finds the title bar and recycler
 * view in the inflated view and assigns them to the fragment's fields, failing when an id is
 * missing or has the wrong type, and unbind sets both fields back to null.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.GestureRecyclerView;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;

public class AddFriendsFragment_ViewBinding implements Unbinder {
  private AddFriendsFragment target;

  public AddFriendsFragment_ViewBinding(AddFriendsFragment target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.mTitlebar, "field 'mTitlebar'", TitleBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", GestureRecyclerView.class);
  }

  @Override
  public void unbind() {
    AddFriendsFragment target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;
  }
}
