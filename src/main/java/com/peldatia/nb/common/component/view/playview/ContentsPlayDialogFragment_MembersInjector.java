/*
 * Supplies ContentsPlayDialogFragment's member injection for Dagger. create wraps a provider of
 * the fragment-level DispatchingAndroidInjector, and injectMembers passes that provider to
 * SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector together with the instance.
 */
package com.peldatia.nb.common.component.view.playview;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ContentsPlayDialogFragment_MembersInjector
    implements MembersInjector<ContentsPlayDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider;

  public ContentsPlayDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider) {
    // This is a Java assert, so the null check runs only when assertions are enabled.
    assert dispatchingInjectorProvider != null;
    this.dispatchingInjectorProvider = dispatchingInjectorProvider;
  }

  public static MembersInjector<ContentsPlayDialogFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider) {
    return new ContentsPlayDialogFragment_MembersInjector(dispatchingInjectorProvider);
  }

  @Override
  public void injectMembers(ContentsPlayDialogFragment instance) {
    // A null target fails at once with an explicit message instead of failing inside the delegate.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, dispatchingInjectorProvider);
  }
}
