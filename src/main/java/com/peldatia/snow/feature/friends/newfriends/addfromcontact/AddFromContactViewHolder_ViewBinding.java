/*
 * Connects the views of an inflated contact row to AddFromContactViewHolder's fields and routes
 * clicks on two views to its handlers. The constructor looks up each view by id and fails with the
 * quoted field or method description when a view is missing or of the wrong type. The two clicked
 * views are kept so that unbind can detach their listeners.
 */
package com.peldatia.snow.feature.friends.newfriends.addfromcontact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.SnowAddFriendCheckBox;
import com.peldatia.snow.R;

public class AddFromContactViewHolder_ViewBinding implements Unbinder {
  private AddFromContactViewHolder target;

  private View btnAddView;

  private View areaMainContentView;

  public AddFromContactViewHolder_ViewBinding(final AddFromContactViewHolder target, View source) {
    this.target = target;

    View view;
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtId = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'txtId'", TextView.class);
    target.imgSnow = Utils.findRequiredViewAsType(source, R.id.img_snow, "field 'imgSnow'", ImageView.class);
    // button_add is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.button_add, "field 'mBtnAdd' and method 'onAddButtonClick'");
    target.mBtnAdd = Utils.castView(view, R.id.button_add, "field 'mBtnAdd'", SnowAddFriendCheckBox.class);
    btnAddView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddButtonClick();
      }
    });
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // area_main_content has no field; it is looked up only to attach the popup handler.
    view = Utils.findRequiredView(source, R.id.area_main_content, "method 'onAreaMainContentClick'");
    areaMainContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAreaMainContentClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddFromContactViewHolder target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtId = null;
    target.imgSnow = null;
    target.mBtnAdd = null;
    target.imgProfile = null;
    target.divider = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
    areaMainContentView.setOnClickListener(null);
    areaMainContentView = null;
  }
}
