/*
 * Dagger members injector for LiveCastPublisherProfileFragment. It holds a child-fragment injector
 * provider and a SnowBus provider and, in injectMembers, passes them to the DaggerFragment and
 * BaseFragment injection helpers in that order. These two inherited members are the only ones it
 * fills.
 */
package com.peldatia.snow.feature.livecast.profile;

import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class LiveCastPublisherProfileFragment_MembersInjector implements MembersInjector<LiveCastPublisherProfileFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<SnowBus> busProvider;

  public LiveCastPublisherProfileFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, 
      Provider<SnowBus> busProvider) {  
    // These are Java asserts, checked only when assertions are enabled at runtime.
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<LiveCastPublisherProfileFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, 
      Provider<SnowBus> busProvider) {
    return new LiveCastPublisherProfileFragment_MembersInjector(fragmentInjectorProvider, busProvider);
  }

  @Override
  public void injectMembers(LiveCastPublisherProfileFragment instance) {  
    // A null fragment is rejected up front with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjectorProvider);
    // The bus comes from the BaseFragment helper, after the child-fragment injector from the
    // DaggerFragment helper.
    BaseFragment_MembersInjector.injectSnowBus(instance, busProvider);
  }
}
