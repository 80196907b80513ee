/*
 * Injects a SmsAuthFragment's members by delegating to its superclasses' injectors. One supplies
 * the child fragment injector through DaggerFragment_MembersInjector; the other supplies the
 * SnowBus through BaseFragment_MembersInjector. Providers are kept and passed on at each
 * injection.
 */
package com.peldatia.snow.feature.intro;

import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SmsAuthFragment_MembersInjector implements MembersInjector<SmsAuthFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider;

  private final Provider<SnowBus> snowBusProvider;

  public SmsAuthFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
      Provider<SnowBus> snowBusProvider) {
    // These asserts run only when assertions are enabled.
    assert androidInjectorProvider != null;
    this.androidInjectorProvider = androidInjectorProvider;
    assert snowBusProvider != null;
    this.snowBusProvider = snowBusProvider;
  }

  public static MembersInjector<SmsAuthFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
      Provider<SnowBus> snowBusProvider) {
    return new SmsAuthFragment_MembersInjector(androidInjectorProvider, snowBusProvider);
  }

  @Override
  public void injectMembers(SmsAuthFragment instance) {
    // A null instance fails before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, androidInjectorProvider);
    BaseFragment_MembersInjector.injectSnowBus(instance, snowBusProvider);
  }
}
