/*
 * Connects FollowerListFragment's annotated view fields and its retry click handler to the
 * inflated layout, and undoes both in unbind. ButterKnife.bind in onViewCreated creates it, and
 * onDestroyView calls the Unbinder it returns.
 */
package com.peldatia.snow.feature.friends.followerlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;

public class FollowerListFragment_ViewBinding implements Unbinder {
  private FollowerListFragment target;

  private View retryButton;

  @UiThread
  public FollowerListFragment_ViewBinding(final FollowerListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the layout lacks the id or the view has the wrong type, and the
    // error message names the field.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBarView'", TitleBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_follower, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.view_empty, "field 'mEmptyView'");
    target.mErrorView = Utils.findRequiredView(source, R.id.view_error, "field 'mErrorView'");
    target.mAreaProgress = Utils.findRequiredView(source, R.id.area_progress, "field 'mAreaProgress'");
    target.mProgressImageView = Utils.findRequiredViewAsType(source, R.id.progress_image_view, "field 'mProgressImageView'", ProgressImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_network_retry, "method 'onRetryButtonClick'");
    retryButton = view;
    // DebouncingOnClickListener drops clicks that come too soon after another, so a double tap
    // starts one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowerListFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mErrorView = null;
    target.mAreaProgress = null;
    target.mProgressImageView = null;

    // The listener is removed so the button no longer holds a reference back to the fragment.
    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
