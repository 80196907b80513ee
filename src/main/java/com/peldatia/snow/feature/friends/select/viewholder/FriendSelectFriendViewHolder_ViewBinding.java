/*
 * Fills the friend row holder's six view fields by looking up each id in the inflated row and
 * casting it to the field's type. unbind nulls them again. A second unbind throws
 * IllegalStateException, because the first one clears target before it touches the fields.
 */
package com.peldatia.snow.feature.friends.select.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendSelectFriendViewHolder_ViewBinding implements Unbinder {
  private FriendSelectFriendViewHolder target;

  public FriendSelectFriendViewHolder_ViewBinding(FriendSelectFriendViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at construction if an id is missing from the layout or the view
    // has a different class, so layout and fields must stay in step.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.friend_select_linear_layout, "field 'linearLayout'", LinearLayout.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.txtNameMe = Utils.findRequiredViewAsType(source, R.id.txt_name_me, "field 'txtNameMe'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendSelectFriendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the check above rather than write
    // into a holder a second time.
    this.target = null;

    target.txtName = null;
    target.checkBox = null;
    target.linearLayout = null;
    target.txtDesc = null;
    target.imgProfile = null;
    target.txtNameMe = null;
  }
}
