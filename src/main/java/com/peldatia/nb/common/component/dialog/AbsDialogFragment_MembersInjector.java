/*
 * Dagger members injector for AbsDialogFragment. create wraps a provider of the fragment
 * dispatching injector. injectMembers rejects a null instance and passes that provider to the
 * parent class's injector, which fills the inherited child-fragment injector. AbsDialogFragment
 * declares no injected members of its own.
 */
package com.peldatia.nb.common.component.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AbsDialogFragment_MembersInjector implements MembersInjector<AbsDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider;

  public AbsDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider) {
    // The assert is only checked when the JVM runs with assertions enabled.
    assert dispatchingInjectorProvider != null;
    this.dispatchingInjectorProvider = dispatchingInjectorProvider;
  }

  public static MembersInjector<AbsDialogFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider) {
    return new AbsDialogFragment_MembersInjector(dispatchingInjectorProvider);
  }

  @Override
  public void injectMembers(AbsDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Delegates to the parent class's static helper, so only the inherited injector field is set.
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, dispatchingInjectorProvider);
  }
}
