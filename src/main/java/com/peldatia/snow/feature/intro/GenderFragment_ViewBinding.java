/*
 * Connects GenderFragment's seven view fields and its three click handlers: Next calls next, the
 * female button calls onClickFemale, and the male button calls onClickMale. Each handler is
 * wrapped in ButterKnife's DebouncingOnClickListener, which ignores rapid repeated clicks. unbind
 * nulls every field and removes the three listeners.
 */
package com.peldatia.snow.feature.intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class GenderFragment_ViewBinding implements Unbinder {
  private GenderFragment target;

  /**
   * The clickable views are kept here as well, so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View viewBtnNext;

  private View viewBtnFemale;

  private View viewBtnMale;

  public GenderFragment_ViewBinding(final GenderFragment target, View source) {
    this.target = target;

    View view;
    // Throws if btnNext is missing from the layout; the message names both the field and the
    // method it feeds.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'next'");
    target.btnNext = view;
    viewBtnNext = view;
    // The listener captures the final target, so clicks reach the fragment until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFemale, "field 'mBtnFemale' and method 'onClickFemale'");
    target.mBtnFemale = view;
    viewBtnFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFemale();
      }
    });
    // The icons and labels are only assigned; they have no listeners.
    target.mIconFemale = Utils.findRequiredViewAsType(source, R.id.icon_female, "field 'mIconFemale'", ImageView.class);
    target.mTxtFemale = Utils.findRequiredViewAsType(source, R.id.txt_female, "field 'mTxtFemale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnMale, "field 'mBtnMale' and method 'onClickMale'");
    target.mBtnMale = view;
    viewBtnMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMale();
      }
    });
    target.mIconMale = Utils.findRequiredViewAsType(source, R.id.icon_male, "field 'mIconMale'", ImageView.class);
    target.mTxtMale = Utils.findRequiredViewAsType(source, R.id.txt_male, "field 'mTxtMale'", TextView.class);
  }

  @Override
  public void unbind() {
    GenderFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.mBtnFemale = null;
    target.mIconFemale = null;
    target.mTxtFemale = null;
    target.mBtnMale = null;
    target.mIconMale = null;
    target.mTxtMale = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnFemale.setOnClickListener(null);
    viewBtnFemale = null;
    viewBtnMale.setOnClickListener(null);
    viewBtnMale = null;
  }
}
