/*
 * Fills a BaseFragment's injected fields from providers: first the child fragment injector through
 * the DaggerFragment helper, then the event bus, taking one value from each provider per
 * injection.
 */
package com.peldatia.snow.feature;

import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> androidInjector;
  private final Provider<SnowBus> snowBusProvider;

  public BaseFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> androidInjector, Provider<SnowBus> snowBusProvider) {
    this.androidInjector = androidInjector;
    this.snowBusProvider = snowBusProvider;
  }
  
  /**
   * Sets only the bus field and leaves the child fragment injector untouched.
   */
  public static void injectSnowBus(BaseFragment instance, Provider<SnowBus> snowBusProvider){
	  instance.snowBus = snowBusProvider.get();
  }
  
  public void injectFragmentMembers(BaseFragment instance) {
    // A null target fails fast with a NullPointerException, before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, androidInjector);
    instance.snowBus = snowBusProvider.get();
  }

@Override
public void injectMembers(BaseFragment instance) {
	injectFragmentMembers(instance);
}
}
