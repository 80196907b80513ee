/*
 * Connects views in a JoinActivity layout to the activity's fields and click handlers, and later
 * undoes that in unbind. The constructor looks up each required view by id, casts it when the
 * target field has a specific type, and attaches a debouncing click listener that calls a method
 * on the activity. Each view that gets a listener is also kept in a private field so unbind can
 * remove the listener. unbind clears the activity's fields and listeners, and only the first call
 * succeeds.
 */
package com.peldatia.snow.feature.intro;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectTextView;
import com.peldatia.snow.R;

public class JoinActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings have already been released.
   */
  private JoinActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View firstLoginView;

  private View secondLoginView;

  private View emailJoinView;

  private View otherMethodView;

  private View titleLeftView;

  public JoinActivity_ViewBinding(final JoinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted text names the
    // field in that error.
    target.mAreaMain = Utils.findRequiredView(source, R.id.area_main, "field 'mAreaMain'");
    target.mAreaLoginMenuForGlobal = Utils.findRequiredView(source, R.id.area_login_menus_for_global_business, "field 'mAreaLoginMenuForGlobal'");
    view = Utils.findRequiredView(source, R.id.btn_facebook_login, "method 'onClickFacebookJoin'");
    target.mFirstLoginButton = Utils.castView(view, R.id.btn_facebook_login, "field 'mFirstLoginButton'", PressedEffectTextView.class);
    firstLoginView = view;
    // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives before the
    // previous click has been released, so fast double taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFacebookJoin(v);
      }
    });
    // This button calls the same onClickFacebookJoin handler as the first one, and the handler
    // receives the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_sns_second, "field 'mSecondLoginButton' and method 'onClickFacebookJoin'");
    target.mSecondLoginButton = Utils.castView(view, R.id.btn_sns_second, "field 'mSecondLoginButton'", PressedEffectTextView.class);
    secondLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFacebookJoin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_email_join, "field 'mBtnEmailJoin' and method 'onClick'");
    target.mBtnEmailJoin = Utils.castView(view, R.id.btn_email_join, "field 'mBtnEmailJoin'", PressedEffectTextView.class);
    emailJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other_methods, "field 'mBtnOtherMethod' and method 'onClickAreaOtherLoginMethod'");
    target.mBtnOtherMethod = Utils.castView(view, R.id.btn_other_methods, "field 'mBtnOtherMethod'", PressedEffectTextView.class);
    otherMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes no view argument, so the clicked view is not passed on.
        target.onClickAreaOtherLoginMethod();
      }
    });
    target.mTxtIntroRregisterGuide = Utils.findRequiredViewAsType(source, R.id.txt_intro_register, "field 'mTxtIntroRregisterGuide'", TextView.class);
    // This view has only a click listener and no field on the activity; the reference is kept in
    // titleLeftView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_email_login, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    JoinActivity target = this.target;
    // A second unbind call throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAreaMain = null;
    target.mAreaLoginMenuForGlobal = null;
    target.mFirstLoginButton = null;
    target.mSecondLoginButton = null;
    target.mBtnEmailJoin = null;
    target.mBtnOtherMethod = null;
    target.mTxtIntroRregisterGuide = null;

    // Removing the listeners stops these views from calling into the released activity.
    firstLoginView.setOnClickListener(null);
    firstLoginView = null;
    secondLoginView.setOnClickListener(null);
    secondLoginView = null;
    emailJoinView.setOnClickListener(null);
    emailJoinView = null;
    otherMethodView.setOnClickListener(null);
    otherMethodView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
