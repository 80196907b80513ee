/*
 * Attaches a WalkThroughActivity's viewPager, typed as WalkThroughViewPager, and its indexView,
 * taken as a plain View, from the given root view. unbind sets both back to null. No click
 * listeners are installed, and calling unbind twice throws IllegalStateException.
 */
package com.peldatia.snow.feature;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.WalkThroughViewPager;
import com.peldatia.snow.R;

public class WalkThroughActivity_ViewBinding implements Unbinder {
  private WalkThroughActivity target;

  public WalkThroughActivity_ViewBinding(WalkThroughActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", WalkThroughViewPager.class);
    target.indexView = Utils.findRequiredView(source, R.id.indexLayout, "field 'indexView'");
  }

  @Override
  public void unbind() {
    WalkThroughActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indexView = null;
  }
}
