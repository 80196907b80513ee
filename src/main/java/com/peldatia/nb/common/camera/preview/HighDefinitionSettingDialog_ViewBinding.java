/*
 * Connects HighDefinitionSettingDialog to its layout in the ButterKnife pattern. The constructor
 * looks up each view by id in source, assigns the four annotated fields, and attaches
 * DebouncingOnClickListeners that forward to setHd, setNormal or dismiss. The two checkboxes act
 * as both fields and click targets, so a single lookup serves both. Every clickable view is also
 * stored in a field of this class so that unbind can detach its listener later.
 */
package com.peldatia.nb.common.camera.preview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class HighDefinitionSettingDialog_ViewBinding implements Unbinder {
  private HighDefinitionSettingDialog target;

  private View viewCheckboxHd;

  private View viewCheckboxNormal;

  private View viewBtnHd;

  private View viewBtnNormal;

  private View viewDialogBackground;

  @UiThread
  public HighDefinitionSettingDialog_ViewBinding(final HighDefinitionSettingDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // a missing id shows up during binding and not on a later click.
    view = Utils.findRequiredView(source, R.id.checkbox_hd, "field 'mCheckboxHd' and method 'setHd'");
    target.mCheckboxHd = Utils.castView(view, R.id.checkbox_hd, "field 'mCheckboxHd'", CheckBox.class);
    viewCheckboxHd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHd();
      }
    });
    target.mTxtHd = Utils.findRequiredViewAsType(source, R.id.txt_hd, "field 'mTxtHd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_normal, "field 'mCheckboxNormal' and method 'setNormal'");
    target.mCheckboxNormal = Utils.castView(view, R.id.checkbox_normal, "field 'mCheckboxNormal'", CheckBox.class);
    viewCheckboxNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNormal();
      }
    });
    target.mTxtNormal = Utils.findRequiredViewAsType(source, R.id.txt_normal, "field 'mTxtNormal'", TextView.class);
    // The HD button has no field; it only forwards clicks to the same setHd that the HD checkbox
    // uses.
    view = Utils.findRequiredView(source, R.id.btn_hd, "method 'setHd'");
    viewBtnHd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_normal, "method 'setNormal'");
    viewBtnNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNormal();
      }
    });
    // Tapping the background goes through the dialog's overridden dismiss, so a changed choice is
    // saved before the dialog closes.
    view = Utils.findRequiredView(source, R.id.dialog_background, "method 'dismiss'");
    viewDialogBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  /**
   * Clearing target first means a second call finds null and throws IllegalStateException; after
   * that the four view fields are nulled and all five listeners are detached.
   */
  @Override
  public void unbind() {
    HighDefinitionSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckboxHd = null;
    target.mTxtHd = null;
    target.mCheckboxNormal = null;
    target.mTxtNormal = null;

    viewCheckboxHd.setOnClickListener(null);
    viewCheckboxHd = null;
    viewCheckboxNormal.setOnClickListener(null);
    viewCheckboxNormal = null;
    viewBtnHd.setOnClickListener(null);
    viewBtnHd = null;
    viewBtnNormal.setOnClickListener(null);
    viewBtnNormal = null;
    viewDialogBackground.setOnClickListener(null);
    viewDialogBackground = null;
  }
}
