package com.peldatia.nb.common.component.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

/**
 * Binds TitleBarView fields to views found by id in source. Every lookup is required, so a layout
 * without one of these ids fails at bind time.
 */
public class TitleBarView_ViewBinding implements Unbinder {
  private TitleBarView target;

  public TitleBarView_ViewBinding(TitleBarView target, View source) {
    this.target = target;

    target.areaTxtTitle = Utils.findRequiredView(source, R.id.areaTxtTitle, "field 'areaTxtTitle'");
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.imgTitle, "field 'imgTitle'", ImageView.class);
    target.btnLeft = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft'");
    target.areaBtnLeftImg = Utils.findRequiredView(source, R.id.areaBtnLeftImg, "field 'areaBtnLeftImg'");
    target.btnLeftImg = Utils.findRequiredViewAsType(source, R.id.btnLeftImg, "field 'btnLeftImg'", ImageView.class);
    target.imgLeftButtonNewIcon = Utils.findRequiredViewAsType(source, R.id.imgLeftButtonNewIcon, "field 'imgLeftButtonNewIcon'", ImageView.class);
    target.btnLeftText = Utils.findRequiredViewAsType(source, R.id.btnLeftText, "field 'btnLeftText'", TextView.class);
    target.btnRight = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRightImg = Utils.findRequiredViewAsType(source, R.id.btnRightImg, "field 'btnRightImg'", ImageView.class);
    target.btnRightText = Utils.findRequiredViewAsType(source, R.id.btnRightText, "field 'btnRightText'", TextView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    // Field names need not match ids: titleLayoutView binds topTitleArea, and mTitleRightIcon
    // binds title_icon.
    target.titleLayoutView = Utils.findRequiredViewAsType(source, R.id.topTitleArea, "field 'titleLayoutView'", RelativeLayout.class);
    target.mTitleRightIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'mTitleRightIcon'", ImageView.class);
    target.mTitleCount = Utils.findRequiredViewAsType(source, R.id.title_count, "field 'mTitleCount'", TextView.class);
    target.mTitleChatCount = Utils.findRequiredViewAsType(source, R.id.title_chat_count, "field 'mTitleChatCount'", TextView.class);
    // The layout must declare a TextView under topVoipLayout for this typed lookup.
    target.voipLayout = Utils.findRequiredViewAsType(source, R.id.topVoipLayout, "field 'voipLayout'", TextView.class);
  }

  @Override
  public void unbind() {
    TitleBarView target = this.target;
    // Unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind hits the check above.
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
