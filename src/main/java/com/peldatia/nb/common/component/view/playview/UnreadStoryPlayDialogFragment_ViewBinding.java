/*
 * Connects an UnreadStoryPlayDialogFragment to its inflated layout. The constructor looks up two
 * required child views in the source view and stores them in the fragment's fields, and unbind
 * sets those fields back to null. Each binding may be unbound only once.
 */
package com.peldatia.nb.common.component.view.playview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.CircleCollapseLayout;
import com.peldatia.nb.common.component.view.FriendStoryViewPager;

import me.snow.common.R;

public class UnreadStoryPlayDialogFragment_ViewBinding implements Unbinder {
  private UnreadStoryPlayDialogFragment target;

  @UiThread
  public UnreadStoryPlayDialogFragment_ViewBinding(UnreadStoryPlayDialogFragment target,
      View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_284, "field 'mViewPager'", FriendStoryViewPager.class);
    target.mCircleCollapseLayout = Utils.findRequiredViewAsType(source, R.id.circle_collapse_layout_1f3, "field 'mCircleCollapseLayout'", CircleCollapseLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnreadStoryPlayDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the null check above makes a second unbind
    // call throw rather than repeat.
    this.target = null;

    target.mViewPager = null;
    target.mCircleCollapseLayout = null;
  }
}
