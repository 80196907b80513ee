/*
 * ButterKnife binding for FriendViewHolder: it assigns the five row views when constructed and
 * sets them to null on unbind.
 */
package com.peldatia.snow.feature.friends.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendViewHolder_ViewBinding implements Unbinder {
  private FriendViewHolder target;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, so a subclass layout
   * lacking any of these ids fails here.
   */
  public FriendViewHolder_ViewBinding(FriendViewHolder target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name_135, "field 'txtName'", TextView.class);
    target.txtId = Utils.findRequiredViewAsType(source, R.id.txt_id_36c, "field 'txtId'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile_2da, "field 'imgProfile'", ImageView.class);
    target.mIconNew = Utils.findRequiredViewAsType(source, R.id.icon_new_3ef, "field 'mIconNew'", ImageView.class);
    target.mAreaName = Utils.findRequiredViewAsType(source, R.id.area_name_3f2, "field 'mAreaName'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FriendViewHolder target = this.target;
    // A second unbind throws; the target is released before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtId = null;
    target.imgProfile = null;
    target.mIconNew = null;
    target.mAreaName = null;
  }
}
