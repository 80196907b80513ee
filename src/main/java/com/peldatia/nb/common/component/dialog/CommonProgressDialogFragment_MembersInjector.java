/*
 * Dagger members injector for CommonProgressDialogFragment. create wraps a provider of the
 * fragment dispatching injector. injectMembers throws on a null instance, then gives the provider
 * to the parent class's static helper, which sets the inherited child-fragment injector. No field
 * of the progress fragment itself is injected here.
 */
package com.peldatia.nb.common.component.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CommonProgressDialogFragment_MembersInjector implements MembersInjector<CommonProgressDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider;

  public CommonProgressDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null provider is stored
    // as given.
    assert dispatchingInjectorProvider != null;
    this.dispatchingInjectorProvider = dispatchingInjectorProvider;
  }

  public static MembersInjector<CommonProgressDialogFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider) {
    return new CommonProgressDialogFragment_MembersInjector(dispatchingInjectorProvider);
  }

  @Override
  public void injectMembers(CommonProgressDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Routes through the parent class's injector, since the only injected field lives there.
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, dispatchingInjectorProvider);
  }
}
