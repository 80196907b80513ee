/*
 * ButterKnife binding for LastLiveFragment. The constructor finds four views by id in the inflated
 * root, assigns them to the fragment's package-private fields, and routes taps on btnRetry to
 * clickBtnRetry. unbind nulls those fields and detaches the click listener, and can succeed only
 * once.
 */
package com.peldatia.snow.feature.live.last;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;

public class LastLiveFragment_ViewBinding implements Unbinder {
  private LastLiveFragment target;

  private View viewBtnRetry;

  public LastLiveFragment_ViewBinding(final LastLiveFragment target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is missing from the layout, so the layout must contain every
    // one of these views.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.progressImageView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressImageView'", ProgressImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Bound as a plain View, so no type check is made for it.
    target.areaNoNetworkGuideView = Utils.findRequiredView(source, R.id.areaNoNetworkGuideView, "field 'areaNoNetworkGuideView'");
    view = Utils.findRequiredView(source, R.id.btnRetry, "method 'clickBtnRetry'");
    viewBtnRetry = view;
    // The debouncing listener collapses rapid repeated taps, so one burst does not start several
    // fetches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnRetry();
      }
    });
  }

  @Override
  public void unbind() {
    LastLiveFragment target = this.target;
    // A null target marks bindings already released; a second unbind throws instead of repeating
    // the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's callbacks test these fields for null to detect a destroyed view.
    target.titleBar = null;
    target.progressImageView = null;
    target.recyclerView = null;
    target.areaNoNetworkGuideView = null;

    // Removing the listener drops the view's reference back to the fragment through the click
    // handler.
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
  }
}
