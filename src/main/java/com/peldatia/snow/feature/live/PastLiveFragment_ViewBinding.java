/*
 * Binds PastLiveFragment's title bar and recycler view fields by view id in the constructor,
 * failing if either view is missing or has the wrong type. unbind() sets both fields back to null.
 */
package com.peldatia.snow.feature.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.GestureRecyclerView;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;

public class PastLiveFragment_ViewBinding implements Unbinder {
  private PastLiveFragment target;

  public PastLiveFragment_ViewBinding(PastLiveFragment target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar_f8, "field 'mTitlebar'", TitleBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_124, "field 'mRecyclerView'", GestureRecyclerView.class);
  }

  @Override
  public void unbind() {
    PastLiveFragment target = this.target;
    // A second unbind() call fails, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;
  }
}
