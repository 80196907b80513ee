/*
 * Binds the fragment's title bar and next button, and routes clicks on the next button to next().
 * The button view is kept so that unbind can remove its click listener, which would otherwise
 * still hold the fragment. Unbind clears the fields and may run only once.
 */
package com.peldatia.snow.feature.intro;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.SnowButton;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;

public class FriendFindIntroFragment_ViewBinding implements Unbinder {
  private FriendFindIntroFragment target;

  private View nextButtonView;

  public FriendFindIntroFragment_ViewBinding(final FriendFindIntroFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBarView'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'next'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", SnowButton.class);
    nextButtonView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap does not call next() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    FriendFindIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mBtnNext = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
