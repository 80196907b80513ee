/*
 * Binds the eleven view fields of SnowTopImageDialog from a source view. It also sends clicks on
 * four views (confirm, cancel, link, checkbox row) to the dialog's handler methods through
 * debouncing listeners. The binder keeps references to those four views so unbind() can detach the
 * listeners after nulling every field; unbind() may run only once.
 */
package com.peldatia.nb.common.component.dialog;

import com.peldatia.snow.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SnowTopImageDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null here makes a repeated unbind() throw.
   */
  private SnowTopImageDialog target;

  /**
   * These four views are kept only so unbind() can remove their click listeners.
   */
  private View viewConfirm;

  private View viewCancel;

  private View viewLink;

  private View viewOptionalMenu;

  public SnowTopImageDialog_ViewBinding(SnowTopImageDialog target, View source) {
    this.target = target;

    // A missing id throws during binding, which the dialog triggers from its onCreate.
    target.mLayoutNewAddedMeFriendPopup = Utils.findRequiredView(source, R.id.layout_new_added_me_friend_popup, "field 'mLayoutNewAddedMeFriendPopup'");
    target.mTopCircleImage = Utils.findRequiredViewAsType(source, R.id.top_circle_image, "field 'mTopCircleImage'", ImageView.class);
    target.mAreaTitle = Utils.findRequiredViewAsType(source, R.id.area_title, "field 'mAreaTitle'", LinearLayout.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title_230, "field 'mTxtTitle'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", TextView.class);
    target.mAreaBtn = Utils.findRequiredViewAsType(source, R.id.area_btn, "field 'mAreaBtn'", LinearLayout.class);
    View view;
    // The found view is reused for the cast field and the listener, so the field and the clickable
    // view are the same object.
    view = Utils.findRequiredView(source, R.id.btn_confirm_25f, "field 'mBtnConfirm' and method 'confirmBtnTouch'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm_25f, "field 'mBtnConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmBtnTouch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_1c2, "field 'mBtnCancel' and method 'cancelBtnTouch'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel_1c2, "field 'mBtnCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelBtnTouch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_link, "field 'mTxtLink' and method 'linkBtnTouch'");
    target.mTxtLink = Utils.castView(view, R.id.txt_link, "field 'mTxtLink'", TextView.class);
    viewLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.linkBtnTouch(v);
      }
    });
    // The checkbox row is stored as a plain View with no cast. Its listener toggles the checkbox
    // through neverSeeAreaTouch.
    view = Utils.findRequiredView(source, R.id.area_optional_menu, "field 'mAreaOptionalMenu' and method 'neverSeeAreaTouch'");
    target.mAreaOptionalMenu = view;
    viewOptionalMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.neverSeeAreaTouch(v);
      }
    });
    // The checkbox gets no listener here; the dialog reads its state through isNeverSeeChecked.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // A local copy allows this.target to be cleared before the dialog's fields are nulled through
    // it.
    SnowTopImageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNewAddedMeFriendPopup = null;
    target.mTopCircleImage = null;
    target.mAreaTitle = null;
    target.mTxtTitle = null;
    target.mTxtContent = null;
    target.mAreaBtn = null;
    target.mBtnConfirm = null;
    target.mBtnCancel = null;
    target.mTxtLink = null;
    target.mAreaOptionalMenu = null;
    target.mCheckBox = null;

    // Removing each listener drops the reference from the view to the dialog that the anonymous
    // listener captured.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewLink.setOnClickListener(null);
    viewLink = null;
    viewOptionalMenu.setOnClickListener(null);
    viewOptionalMenu = null;
  }
}
