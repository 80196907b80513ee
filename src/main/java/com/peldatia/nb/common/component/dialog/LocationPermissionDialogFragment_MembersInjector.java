/*
 * Injects the child fragment injector into a LocationPermissionDialogFragment. It hands the
 * instance and the stored provider to SnowCustomDialogFragment_MembersInjector, so the fragment
 * can supply injection to its own child fragments.
 */
package com.peldatia.nb.common.component.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LocationPermissionDialogFragment_MembersInjector
        implements MembersInjector<LocationPermissionDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector;

  public LocationPermissionDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector) {
    // Checked only when the runtime has assertions enabled.
    assert childFragmentInjector != null;
    this.childFragmentInjector = childFragmentInjector;
  }

  public static MembersInjector<LocationPermissionDialogFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector) {
    return new LocationPermissionDialogFragment_MembersInjector(childFragmentInjector);
  }

  @Override
  public void injectMembers(LocationPermissionDialogFragment instance) {
    // A null instance is rejected with NullPointerException before anything is delegated.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector);
  }
}
