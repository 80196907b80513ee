/*
 * Finds each bound view in the inflated layout, assigns it to the fragment's field and wires the
 * country text and the clear button to their handler methods. unbind reverses this, nulling the
 * fields and detaching both listeners, and may be called only once.
 */
package com.peldatia.snow.feature.intro;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.SnowButton;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;

public class SmsAuthFragment_ViewBinding implements Unbinder {
  private SmsAuthFragment target;

  private View viewTxtCountry;

  private View viewBtnPhoneNumberClear;

  public SmsAuthFragment_ViewBinding(final SmsAuthFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or has the wrong type. Every layout passed
    // in must therefore contain all of these ids.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.sAuth_title_bar, "field 'mTitleBarView'", TitleBarView.class);
    target.mIconPhoneNumber = Utils.findRequiredViewAsType(source, R.id.sAuth_icon_phone_number, "field 'mIconPhoneNumber'", ImageView.class);
    target.mEditPhoneNumber = Utils.findRequiredViewAsType(source, R.id.sAuth_edit_phoneNumber, "field 'mEditPhoneNumber'", EditText.class);
    target.mIconCountry = Utils.findRequiredViewAsType(source, R.id.sAuth_icon_country, "field 'mIconCountry'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sAuth_txt_country, "field 'mTxtCountry' and method 'openCountryPicker'");
    target.mTxtCountry = Utils.castView(view, R.id.sAuth_txt_country, "field 'mTxtCountry'", TextView.class);
    viewTxtCountry = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one call of
    // openCountryPicker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCountryPicker();
      }
    });
    target.mTxtGuide = Utils.findRequiredViewAsType(source, R.id.sAuth_txt_guide, "field 'mTxtGuide'", TextView.class);
    target.mEditAuthCode = Utils.findRequiredViewAsType(source, R.id.sAuth_edit_authCode, "field 'mEditAuthCode'", EditText.class);
    target.mDivider = Utils.findRequiredView(source, R.id.sAuth_divider, "field 'mDivider'");
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.sAuth_btn_next, "field 'mBtnNext'", SnowButton.class);
    view = Utils.findRequiredView(source, R.id.sAuth_btn_phonenumber_clear, "field 'mBtnPhoneNumberClear' and method 'clearPhoneNumber'");
    target.mBtnPhoneNumberClear = view;
    viewBtnPhoneNumberClear = view;
    // Same debouncing for the clear button, which calls clearPhoneNumber.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPhoneNumber();
      }
    });
    target.mLayoutAuthCode = Utils.findRequiredViewAsType(source, R.id.sAuth_layout_authCode, "field 'mLayoutAuthCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SmsAuthFragment target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mIconPhoneNumber = null;
    target.mEditPhoneNumber = null;
    target.mIconCountry = null;
    target.mTxtCountry = null;
    target.mTxtGuide = null;
    target.mEditAuthCode = null;
    target.mDivider = null;
    target.mBtnNext = null;
    target.mBtnPhoneNumberClear = null;
    target.mLayoutAuthCode = null;

    // The click listeners are removed from the kept views so that they no longer reference the
    // fragment.
    viewTxtCountry.setOnClickListener(null);
    viewTxtCountry = null;
    viewBtnPhoneNumberClear.setOnClickListener(null);
    viewBtnPhoneNumberClear = null;
  }
}
