/*
 * Binds the four views of a friend-find row into the holder's fields, and clears them again. The
 * constructor looks up each view by id in the row view and casts it to the field's type, and
 * unbind sets the fields back to null. Unbind may run once per instance, because it drops its
 * target reference and throws on a second call.
 */
package com.peldatia.snow.feature.intro;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendFindAdapter$FriendFindViewHolder_ViewBinding implements Unbinder {
  private FriendFindAdapter.FriendFindViewHolder target;

  public FriendFindAdapter$FriendFindViewHolder_ViewBinding(FriendFindAdapter.FriendFindViewHolder target,
      View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtId = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'txtId'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.snow_checkbox, "field 'checkBox'", CheckBox.class);
    target.imgSnow = Utils.findRequiredViewAsType(source, R.id.img_snow, "field 'imgSnow'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendFindAdapter.FriendFindViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtId = null;
    target.checkBox = null;
    target.imgSnow = null;
  }
}
