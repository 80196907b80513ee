/*
 * Supplies ReportDialogFragment's members by passing the instance and the stored child fragment
 * injector provider to SnowCustomDialogFragment_MembersInjector. The create factory and the
 * constructor both only keep the provider.
 */
package com.peldatia.nb.common.component.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ReportDialogFragment_MembersInjector implements MembersInjector<ReportDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector;

  public ReportDialogFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector) {  
    // Checked only when the runtime has assertions enabled.
    assert childFragmentInjector != null;
    this.childFragmentInjector = childFragmentInjector;
  }

  public static MembersInjector<ReportDialogFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector) {  
      return new ReportDialogFragment_MembersInjector(childFragmentInjector);
  }

  @Override
  public void injectMembers(ReportDialogFragment instance) {  
    // A null instance fails fast with NullPointerException, before anything is delegated.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector);
  }
}
