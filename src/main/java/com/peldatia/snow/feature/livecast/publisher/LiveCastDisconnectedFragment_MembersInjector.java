/*
 * Fills the injectable members of LiveCastDisconnectedFragment from four providers given to the
 * constructor. injectMembers writes them in a fixed order, each through the static helper of the
 * class that declares it. The child fragment injector goes through DaggerFragment's helper and the
 * SnowBus through BaseFragment's. The LiveChatService and Gson go through BaseLiveCastFragment's.
 * The providers sit in final fields and are reused for every injected instance.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastFragment_MembersInjector;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import me.snow.chat.LiveChatService;

public final class LiveCastDisconnectedFragment_MembersInjector implements MembersInjector<LiveCastDisconnectedFragment> {
  /**
   * Provider for the fragment injector that serves child fragments.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> injectorProvider;

  private final Provider<SnowBus> snowBusProvider;

  private final Provider<LiveChatService> liveChatServiceProvider;

  private final Provider<Gson> gsonProvider;

  public LiveCastDisconnectedFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider,
      Provider<SnowBus> snowBusProvider,
      Provider<LiveChatService> liveChatServiceProvider,
      Provider<Gson> gsonProvider) {
    // Each assert checks one argument only when runtime assertions are enabled; otherwise a null
    // provider is stored without complaint.
    assert injectorProvider != null;
    this.injectorProvider = injectorProvider;
    assert snowBusProvider != null;
    this.snowBusProvider = snowBusProvider;
    assert liveChatServiceProvider != null;
    this.liveChatServiceProvider = liveChatServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Static factory that only forwards to the constructor.
   */
  public static MembersInjector<LiveCastDisconnectedFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider,
      Provider<SnowBus> snowBusProvider,
      Provider<LiveChatService> liveChatServiceProvider,
      Provider<Gson> gsonProvider) {
    return new LiveCastDisconnectedFragment_MembersInjector(injectorProvider, snowBusProvider, liveChatServiceProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LiveCastDisconnectedFragment instance) {
    // A null target fails fast with a NullPointerException before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each helper receives the provider itself rather than a value taken from it.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, injectorProvider);
    BaseFragment_MembersInjector.injectSnowBus(instance, snowBusProvider);
    BaseLiveCastFragment_MembersInjector.injectLiveChatService(instance, liveChatServiceProvider);
    BaseLiveCastFragment_MembersInjector.injectGson(instance, gsonProvider);
  }
}
