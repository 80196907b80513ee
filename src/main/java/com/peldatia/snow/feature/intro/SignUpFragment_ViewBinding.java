/*
 * Wires a SignUpFragment to its layout. The constructor finds each view by id in source and stores
 * it in the matching fragment field, failing through Utils when a required view is missing or has
 * the wrong type, and it routes btn_next clicks to next. unbind undoes this exactly once, nulling
 * the fields and removing the click listener.
 */
package com.peldatia.snow.feature.intro;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.SnowButton;
import com.peldatia.snow.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  private View btnNextView;

  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    target.mFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.et_firstName, "field 'mFirstNameEditText'", EditText.class);
    target.mSecondNameEditText = Utils.findRequiredViewAsType(source, R.id.et_secondName, "field 'mSecondNameEditText'", EditText.class);
    target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'mEditEmail'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
    // btn_next is looked up once as a plain View, which is kept in btnNextView for unbind, then
    // cast for the field; the DebouncingOnClickListener calls next from doClick.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'next'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", SnowButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.next();
      }
    });
    target.mTxtGuide = Utils.findRequiredViewAsType(source, R.id.txt_guide, "field 'mTxtGuide'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstNameEditText = null;
    target.mSecondNameEditText = null;
    target.mEditEmail = null;
    target.mEditPassword = null;
    target.mBtnNext = null;
    target.mTxtGuide = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
