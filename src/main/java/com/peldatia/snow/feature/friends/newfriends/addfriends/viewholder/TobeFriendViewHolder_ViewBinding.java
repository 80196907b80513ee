/*
 * Assigns the holder's view fields by id from the inflated row and attaches the checkbox click
 * handler that calls clickCheckButton; unbind reverses all of this. Each required lookup fails
 * with an exception naming the field if the view is absent from the layout.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.FullSwipeShowButtonLayout;
import com.peldatia.nb.common.component.view.SnowAddFriendCheckBox;
import com.peldatia.snow.R;

public class TobeFriendViewHolder_ViewBinding implements Unbinder {
  private TobeFriendViewHolder target;

  /**
   * Kept only so that unbind can clear the click listener set on it.
   */
  private View checkBoxView;

  public TobeFriendViewHolder_ViewBinding(final TobeFriendViewHolder target, View source) {
    this.target = target;

    View view;
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.mItemLine = Utils.findRequiredView(source, R.id.item_line, "field 'mItemLine'");
    target.mIconNew = Utils.findRequiredViewAsType(source, R.id.img_new, "field 'mIconNew'", ImageView.class);
    target.mAreaName = Utils.findRequiredViewAsType(source, R.id.item_area, "field 'mAreaName'", ViewGroup.class);
    // One lookup serves both the checkbox field and the click method, so the view is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.snow_add_friend_checked, "field 'mSnowAddFriendCheckBox' and method 'clickCheckButton'");
    target.mSnowAddFriendCheckBox = Utils.castView(view, R.id.snow_add_friend_checked, "field 'mSnowAddFriendCheckBox'", SnowAddFriendCheckBox.class);
    checkBoxView = view;
    // ButterKnife's debouncing listener ignores further clicks until the next frame after one is
    // handled, so a quick double tap calls clickCheckButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheckButton();
      }
    });
    target.mSwipeShowButtonLayout = Utils.findRequiredViewAsType(source, R.id.swipe_button_layout, "field 'mSwipeShowButtonLayout'", FullSwipeShowButtonLayout.class);
  }

  @Override
  public void unbind() {
    TobeFriendViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtDescription = null;
    target.imgProfile = null;
    target.mItemLine = null;
    target.mIconNew = null;
    target.mAreaName = null;
    target.mSnowAddFriendCheckBox = null;
    target.mSwipeShowButtonLayout = null;

    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
  }
}
