/*
 * Connects an AddByLineFragment to its inflated layout. The constructor looks up five views in the
 * source view by resource id and stores them in the fragment's fields, and unbind() later clears
 * those fields. Construction must come first, and unbind may run only once.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyline;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;

public class AddByLineFragment_ViewBinding implements Unbinder {
  private AddByLineFragment target;

  public AddByLineFragment_ViewBinding(AddByLineFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing from source
    // or the view has another type. The layout must therefore hold all five ids.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.activity_add_by_line_mLayoutHeader, "field 'mTitlebar'", TitleBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_add_by_line_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutLine = Utils.findRequiredViewAsType(source, R.id.fragment_new_friend_layout_line, "field 'mLayoutLine'", FrameLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.activity_add_by_line_view_empty_in_empty, "field 'emptyView'");
    target.layoutLineMessengerInvite = Utils.findRequiredViewAsType(source, R.id.activity_add_by_line_layout_invite_messenger, "field 'layoutLineMessengerInvite'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddByLineFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;
    target.mLayoutLine = null;
    target.emptyView = null;
    target.layoutLineMessengerInvite = null;
  }
}
