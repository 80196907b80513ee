/*
 * Finds the progress bar, counter text and title bar of FriendFindLoadingFragment in its inflated
 * layout and assigns them to the fragment's fields. ButterKnife.bind builds this object, and the
 * Unbinder it returns is what the fragment calls in onDestroyView to clear the fields again.
 */
package com.peldatia.snow.feature.intro;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;

public class FriendFindLoadingFragment_ViewBinding implements Unbinder {
  private FriendFindLoadingFragment target;

  public FriendFindLoadingFragment_ViewBinding(FriendFindLoadingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTxtProgress = Utils.findRequiredViewAsType(source, R.id.txtProgress, "field 'mTxtProgress'", TextView.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    FriendFindLoadingFragment target = this.target;
    // A second unbind throws; target is cleared first so this object no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mTxtProgress = null;
    target.mTitlebar = null;
  }
}
