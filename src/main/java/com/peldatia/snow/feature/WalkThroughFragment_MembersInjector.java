/*
 * Fills in a WalkThroughFragment's injected fields. The child-fragment injector is set through
 * DaggerFragment's field injector, and snowBus is assigned a value taken from its provider on each
 * injectMembers call. Both providers are fixed at construction, and a null fragment throws
 * NullPointerException before either is used.
 */
package com.peldatia.snow.feature;

import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class WalkThroughFragment_MembersInjector implements MembersInjector<WalkThroughFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
  private final Provider<SnowBus> snowBusProvider;

  public WalkThroughFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, 
      Provider<SnowBus> snowBusProvider) {  
    // These asserts only run with JVM assertions enabled; otherwise null providers are stored
    // unchecked.
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    assert snowBusProvider != null;
    this.snowBusProvider = snowBusProvider;
  }

  public static MembersInjector<WalkThroughFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, 
      Provider<SnowBus> snowBusProvider) {  
      return new WalkThroughFragment_MembersInjector(fragmentInjectorProvider, snowBusProvider);
  }

  @Override
  public void injectMembers(WalkThroughFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjectorProvider);
    // This is a direct field write, so snowBus must stay accessible from this package.
    instance.snowBus = snowBusProvider.get();
  }
}
