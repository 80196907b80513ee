/*
 * Fills the injectable members of LifecycleDialogFragment from a single provider of
 * DispatchingAndroidInjector for fragments, handing the field write to
 * SnowCustomDialogFragment_MembersInjector.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LifecycleDialogFragment_MembersInjector implements MembersInjector<LifecycleDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> injectorProvider;

  public LifecycleDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider) {
    // The assert only runs when assertions are enabled at runtime; otherwise a null provider is
    // stored as is.
    assert injectorProvider != null;
    this.injectorProvider = injectorProvider;
  }

  public static MembersInjector<LifecycleDialogFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider) {
    return new LifecycleDialogFragment_MembersInjector(injectorProvider);
  }

  @Override
  public void injectMembers(LifecycleDialogFragment instance) {
    // A null target fails with a NullPointerException before any member is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the child fragment injector is set; no other member of the fragment is filled here.
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, injectorProvider);
  }
}
