/*
 * Fills TitleBarView's view fields from a view hierarchy and clears them again, in the style of
 * Butter Knife. The constructor looks up each id in source and assigns the result to the matching
 * field on target. unbind drops the target reference first and then nulls the same fields, so any
 * later unbind call throws. The string passed with each lookup names the field and is used by
 * Butter Knife in the error it raises when an id is not found.
 */
package com.peldatia.nb.common.component.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class TitleBarView_ViewBinding implements Unbinder {
  private TitleBarView target;

  /**
   * Every lookup is required, so one missing id aborts binding with an exception, and the fields
   * after it stay unset.
   */
  public TitleBarView_ViewBinding(TitleBarView target, View source) {
    this.target = target;

    // findRequiredView returns a plain View; the AsType form used below also casts to the given
    // class, so a view of another type fails here rather than later.
    target.areaTxtTitle = Utils.findRequiredView(source, R.id.area_txt_title, "field 'areaTxtTitle'");
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.btnLeft = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
    target.areaBtnLeftImg = Utils.findRequiredView(source, R.id.area_btn_left_img, "field 'areaBtnLeftImg'");
    target.btnLeftImg = Utils.findRequiredViewAsType(source, R.id.btn_left_img, "field 'btnLeftImg'", ImageView.class);
    target.imgLeftButtonNewIcon = Utils.findRequiredViewAsType(source, R.id.img_lefr_button_new_icon, "field 'imgLeftButtonNewIcon'", ImageView.class);
    target.btnLeftText = Utils.findRequiredViewAsType(source, R.id.btn_left_text, "field 'btnLeftText'", TextView.class);
    target.btnRight = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRightImg = Utils.findRequiredViewAsType(source, R.id.btn_right_img, "field 'btnRightImg'", ImageView.class);
    target.btnRightText = Utils.findRequiredViewAsType(source, R.id.btn_right_text, "field 'btnRightText'", TextView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.titleLayoutView = Utils.findRequiredViewAsType(source, R.id.title_layout_view, "field 'titleLayoutView'", RelativeLayout.class);
    target.mTitleRightIcon = Utils.findRequiredViewAsType(source, R.id.title_right_icon, "field 'mTitleRightIcon'", ImageView.class);
    target.mTitleCount = Utils.findRequiredViewAsType(source, R.id.title_count, "field 'mTitleCount'", TextView.class);
    target.mTitleChatCount = Utils.findRequiredViewAsType(source, R.id.title_chat_count, "field 'mTitleChatCount'", TextView.class);
    // voipLayout is bound as a TextView, so the view with this id must be one.
    target.voipLayout = Utils.findRequiredViewAsType(source, R.id.voip_layout, "field 'voipLayout'", TextView.class);
  }

  /**
   * Reads and clears the target before nulling the fields; a second call finds null and throws
   * "Bindings already cleared.".
   */
  @Override
  public void unbind() {
    TitleBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaTxtTitle = null;
    target.txtTitle = null;
    target.imgTitle = null;
    target.btnLeft = null;
    target.areaBtnLeftImg = null;
    target.btnLeftImg = null;
    target.imgLeftButtonNewIcon = null;
    target.btnLeftText = null;
    target.btnRight = null;
    target.btnRightImg = null;
    target.btnRightText = null;
    target.viewDivider = null;
    target.titleLayoutView = null;
    target.mTitleRightIcon = null;
    target.mTitleCount = null;
    target.mTitleChatCount = null;
    target.voipLayout = null;
  }
}
