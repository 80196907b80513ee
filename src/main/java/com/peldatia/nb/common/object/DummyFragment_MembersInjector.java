/*
 * Fills the injectable fields of a DummyFragment from two providers. The constructor, or create,
 * stores the child-fragment injector provider and the bus provider. injectMembers then passes each
 * provider to the injector helper of the superclass that declares the field: DaggerFragment first,
 * then BaseFragment.
 */
package com.peldatia.nb.common.object;

import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class DummyFragment_MembersInjector implements MembersInjector<DummyFragment> {
  /**
   * True when assertions are disabled for this class, in which case the constructor skips its null
   * checks and stores null providers as they are.
   */
  private static final boolean assertionsOff;
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
  private final Provider<SnowBus> snowBusProvider;

  static {
    boolean disabled;
    if (!DummyFragment_MembersInjector.class.desiredAssertionStatus()) {
      disabled = true;
    } else {
      disabled = false;
    }
    assertionsOff = disabled;
  }

  /**
   * With assertions enabled, a null provider throws AssertionError before it is stored.
   */
  public DummyFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<SnowBus> snowBusProvider) {
    if ((!assertionsOff) && (childFragmentInjectorProvider == null)) {
      throw new AssertionError();
    }
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    if ((!assertionsOff) && (snowBusProvider == null)) {
      throw new AssertionError();
    }
    this.snowBusProvider = snowBusProvider;
  }

  public static MembersInjector<DummyFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<SnowBus> snowBusProvider) {
    return new DummyFragment_MembersInjector(childFragmentInjectorProvider, snowBusProvider);
  }

  @Override
  public void injectMembers(DummyFragment fragment) {
    // Unlike the constructor's checks, this null check runs whatever the assertion setting is.
    if (fragment == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, this.childFragmentInjectorProvider);
    BaseFragment_MembersInjector.injectSnowBus(fragment, this.snowBusProvider);
  }
}
