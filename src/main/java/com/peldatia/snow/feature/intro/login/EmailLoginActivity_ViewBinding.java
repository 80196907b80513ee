/*
 * Connects EmailLoginActivity to its layout. The constructor looks up the id field, the password
 * field and the login button, stores them in the activity's fields, and attaches click listeners
 * that call signIn and onForgotPasswordButtonClick. Both listeners are DebouncingOnClickListener,
 * so rapid repeated taps are dropped. unbind reverses the work by clearing the three fields and
 * both listeners. A second unbind throws IllegalStateException because target is already null.
 */
package com.peldatia.snow.feature.intro.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.SnowButton;
import com.peldatia.snow.R;

public class EmailLoginActivity_ViewBinding implements Unbinder {
  private EmailLoginActivity target;

  private View forgotPasswordButtonView;

  private View loginButtonView;

  public EmailLoginActivity_ViewBinding(final EmailLoginActivity target, View source) {
    this.target = target;

    View view;
    // The find calls throw when the id is missing from the layout or the view has the wrong type,
    // and the description string names the field in that error.
    target.mEditId = Utils.findRequiredViewAsType(source, R.id.edit_id, "field 'mEditId'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
    // One view serves as both the mBtnLogin field and the signIn click target, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.button_login, "field 'mBtnLogin' and method 'signIn'");
    target.mBtnLogin = Utils.castView(view, R.id.button_login, "field 'mBtnLogin'", SnowButton.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_forgot_password, "method 'onForgotPasswordButtonClick'");
    forgotPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPasswordButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    EmailLoginActivity target = this.target;
    // Clearing target before the rest of the teardown makes any later unbind call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditId = null;
    target.mEditPassword = null;
    target.mBtnLogin = null;

    // Removing the listeners stops clicks from reaching an activity whose fields are now null.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgotPasswordButtonView.setOnClickListener(null);
    forgotPasswordButtonView = null;
  }
}
