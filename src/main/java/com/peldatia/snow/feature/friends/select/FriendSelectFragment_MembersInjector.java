/*
 * Fills a FriendSelectFragment's dependencies from four providers. The constructor checks each
 * provider for null only when assertions are enabled. injectMembers throws NullPointerException
 * for a null instance, then injects the child fragment injector and the bus through the base
 * injectors. Finally it assigns the friend and chat services directly.
 */
package com.peldatia.snow.feature.friends.select;

import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;
import com.peldatia.snow.feature.friends.FriendService;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class FriendSelectFragment_MembersInjector implements MembersInjector<FriendSelectFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

  private final Provider<SnowBus> snowBus;

  private final Provider<FriendService> friendService;

  private final Provider<IExtSnowChatService> snowChatService;

  /**
   * Each null check runs only when _$assertionsDisabled is false, and a failed check throws
   * AssertionError.
   */
  public FriendSelectFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector, Provider<SnowBus> snowBus, Provider<FriendService> friendService, Provider<IExtSnowChatService> snowChatService) {  
    if (!_$assertionsDisabled && fragmentInjector == null) {
      throw new AssertionError();
    }
    this.fragmentInjector = fragmentInjector;
    if (!_$assertionsDisabled && snowBus == null) {
      throw new AssertionError();
    }
    this.snowBus = snowBus;
    if (!_$assertionsDisabled && friendService == null) {
      throw new AssertionError();
    }
    this.friendService = friendService;
    if (!_$assertionsDisabled && snowChatService == null) {
      throw new AssertionError();
    }
    this.snowChatService = snowChatService;
  }

  public static MembersInjector<FriendSelectFragment> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector, Provider<SnowBus> snowBus, Provider<FriendService> friendService, Provider<IExtSnowChatService> snowChatService) {  
      return new FriendSelectFragment_MembersInjector(fragmentInjector, snowBus, friendService, snowChatService);
  }

  @Override
  public void injectMembers(FriendSelectFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The child fragment injector and the bus go through the base classes' injectors, because
    // those fields belong to the fragment's parents.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector);
    BaseFragment_MembersInjector.injectSnowBus(instance, snowBus);
    // get() is called on each injection, so the provider's scope decides whether fragments share
    // one service instance.
    instance.friendService = friendService.get();
    instance.chatService = snowChatService.get();
  }

  /**
   * Read once when the class loads, from the class's desiredAssertionStatus.
   */
  private static final boolean _$assertionsDisabled = !FriendSelectFragment_MembersInjector.class.desiredAssertionStatus();
}
