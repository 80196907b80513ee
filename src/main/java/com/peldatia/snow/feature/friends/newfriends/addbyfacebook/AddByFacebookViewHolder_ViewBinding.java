/*
 * Connects AddByFacebookViewHolder's fields to its row views and sends clicks on the checkbox and
 * the row container to onAddButtonClick. Each lookup fails if a required view is missing or has
 * the wrong type. ButterKnife's debouncing listeners drop a second tap that arrives before the
 * first is handled. unbind clears the fields and both listeners, and throws if it is called twice.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyfacebook;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.SnowAddFriendCheckBox;
import com.peldatia.snow.R;

public class AddByFacebookViewHolder_ViewBinding implements Unbinder {
  private AddByFacebookViewHolder target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View viewBtnAdd;

  private View viewBtnContainer;

  public AddByFacebookViewHolder_ViewBinding(final AddByFacebookViewHolder target, View source) {
    this.target = target;

    View view;
    target.txtName = Utils.findRequiredViewAsType(source, R.id.friend_row_item_txt_name, "field 'txtName'", TextView.class);
    target.txtId = Utils.findRequiredViewAsType(source, R.id.friend_row_item_txt_id, "field 'txtId'", TextView.class);
    // The checkbox is both a bound field and a click source, so the same view is cast into btnAdd
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.friend_row_item_add_friend_cb, "field 'btnAdd' and method 'onAddButtonClick'");
    target.btnAdd = Utils.castView(view, R.id.friend_row_item_add_friend_cb, "field 'btnAdd'", SnowAddFriendCheckBox.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddButtonClick(v);
      }
    });
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.friend_row_item_img_profile, "field 'imgProfile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.friend_row_item_btn_container, "method 'onAddButtonClick'");
    viewBtnContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddButtonClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddByFacebookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtId = null;
    target.btnAdd = null;
    target.imgProfile = null;

    // Removing the listeners stops clicks from reaching the holder once its fields are null.
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnContainer.setOnClickListener(null);
    viewBtnContainer = null;
  }
}
