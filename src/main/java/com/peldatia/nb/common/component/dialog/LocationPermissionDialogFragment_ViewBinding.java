/*
 * Connects the two buttons of LocationPermissionDialogFragment's layout to its click methods, and
 * undoes that in unbind. The constructor looks up each required view in the inflated root, keeps
 * it in a field, and installs a debouncing listener that forwards the click to the fragment.
 * Unbind clears those listeners, so the views stop referring to the fragment.
 */
package com.peldatia.nb.common.component.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class LocationPermissionDialogFragment_ViewBinding implements Unbinder {
  private LocationPermissionDialogFragment target;

  private View requestLocationPermissionView;

  private View closeView;

  public LocationPermissionDialogFragment_ViewBinding(final LocationPermissionDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the string names the bound
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_request_location_permission, "method 'clickRequestLocationPermissionBtn'");
    requestLocationPermissionView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickRequestLocationPermissionBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'clickCloseBtn'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickCloseBtn();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    requestLocationPermissionView.setOnClickListener(null);
    requestLocationPermissionView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
