/*
 * Connects AddByFacebookFragment's annotated view fields to the views in its layout, then clears
 * them again. The constructor looks up each id in source and fails if a view is missing or has the
 * wrong type; unbind sets every field to null and may run only once.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyfacebook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;

public class AddByFacebookFragment_ViewBinding implements Unbinder {
  private AddByFacebookFragment target;

  public AddByFacebookFragment_ViewBinding(AddByFacebookFragment target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutFacebook = Utils.findRequiredViewAsType(source, R.id.facebook_layer_new_friend_layer_fragment, "field 'mLayoutFacebook'", FrameLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.layoutFacebookMessengerInvite = Utils.findRequiredViewAsType(source, R.id.facebook_messenger_invite_layout, "field 'layoutFacebookMessengerInvite'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddByFacebookFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;
    target.mLayoutFacebook = null;
    target.emptyView = null;
    target.layoutFacebookMessengerInvite = null;
  }
}
