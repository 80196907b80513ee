/*
 * Wires an AddByLineViewHolder to its row layout. It looks up four views into the holder's fields
 * and installs click listeners on btn_add and btn_popup, both of which call onAddButtonClick.
 * unbind() undoes this once, clearing the fields and removing both listeners.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.SnowAddFriendCheckBox;
import com.peldatia.snow.R;

public class AddByLineViewHolder_ViewBinding implements Unbinder {
  private AddByLineViewHolder target;

  /**
   * The clicked views are kept here because btn_popup has no field on the holder, and unbind needs
   * both views to detach their listeners.
   */
  private View btnAddView;

  private View btnPopupView;

  public AddByLineViewHolder_ViewBinding(final AddByLineViewHolder target, View source) {
    this.target = target;

    View view;
    target.txtName = Utils.findRequiredViewAsType(source, R.id.name, "field 'txtName'", TextView.class);
    target.txtId = Utils.findRequiredViewAsType(source, R.id.id_share_id, "field 'txtId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onAddButtonClick'");
    // btn_add is both a field and a click source, so the one found view is cast for the field and
    // also given the listener.
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", SnowAddFriendCheckBox.class);
    btnAddView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after an accepted one, so a
    // fast double tap reaches onAddButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddButtonClick(v);
      }
    });
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'imgProfile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_popup, "method 'onAddButtonClick'");
    btnPopupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddButtonClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddByLineViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtId = null;
    target.btnAdd = null;
    target.imgProfile = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnPopupView.setOnClickListener(null);
    btnPopupView = null;
  }
}
