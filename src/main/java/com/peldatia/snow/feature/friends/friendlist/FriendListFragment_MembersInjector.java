/*
 * Dagger members injector for FriendListFragment that fills three dependencies in a fixed order:
 * the child fragment injector declared in DaggerFragment, the SnowBus declared in BaseFragment,
 * and this fragment's own friendService field. The first two are delegated to the static helpers
 * of the respective parent injectors. friendService is resolved here through its provider.
 */
package com.peldatia.snow.feature.friends.friendlist;

import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;
import com.peldatia.snow.feature.friends.FriendService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class FriendListFragment_MembersInjector
    implements MembersInjector<FriendListFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<SnowBus> snowBusProvider;

  private final Provider<FriendService> friendServiceProvider;

  public FriendListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<SnowBus> snowBusProvider,
      Provider<FriendService> friendServiceProvider) {
    // These checks take effect only with assertions enabled; otherwise null providers are stored
    // unchanged.
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    assert snowBusProvider != null;
    this.snowBusProvider = snowBusProvider;
    assert friendServiceProvider != null;
    this.friendServiceProvider = friendServiceProvider;
  }

  public static MembersInjector<FriendListFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<SnowBus> snowBusProvider,
      Provider<FriendService> friendServiceProvider) {
    return new FriendListFragment_MembersInjector(
        fragmentInjectorProvider, snowBusProvider, friendServiceProvider);
  }

  @Override
  public void injectMembers(FriendListFragment instance) {
    // A null fragment fails before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent-class members are injected first, through the parent injectors' static helpers.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjectorProvider);
    BaseFragment_MembersInjector.injectSnowBus(instance, snowBusProvider);
    // Calls get() directly, so the fragment holds whichever FriendService instance this provider
    // returns at injection time.
    instance.friendService = friendServiceProvider.get();
  }
}
