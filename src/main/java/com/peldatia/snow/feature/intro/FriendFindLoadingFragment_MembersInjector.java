/*
 * Fills the injected fields of FriendFindLoadingFragment from two providers: the child-fragment
 * injector used by the support DaggerFragment and the SnowBus used by BaseFragment. The
 * constructor and create only store the providers. injectMembers hands each field to the injector
 * of the parent type that declares it.
 */
package com.peldatia.snow.feature.intro;

import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class FriendFindLoadingFragment_MembersInjector
    implements MembersInjector<FriendFindLoadingFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider;

  private final Provider<SnowBus> snowBusProvider;

  public FriendFindLoadingFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider,
      Provider<SnowBus> snowBusProvider) {
    // Java asserts only run when assertions are enabled. Without them, a null provider is stored
    // unchecked and fails only when injectMembers uses it.
    assert dispatchingInjectorProvider != null;
    this.dispatchingInjectorProvider = dispatchingInjectorProvider;
    assert snowBusProvider != null;
    this.snowBusProvider = snowBusProvider;
  }

  public static MembersInjector<FriendFindLoadingFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider,
      Provider<SnowBus> snowBusProvider) {
    return new FriendFindLoadingFragment_MembersInjector(
        dispatchingInjectorProvider, snowBusProvider);
  }

  @Override
  public void injectMembers(FriendFindLoadingFragment instance) {
    // A null instance is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent-type fields are filled in a fixed order: the DaggerFragment child injector first,
    // then BaseFragment's bus.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, dispatchingInjectorProvider);
    BaseFragment_MembersInjector.injectSnowBus(instance, snowBusProvider);
  }
}
