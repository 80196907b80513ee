/*
 * Fills the injectable members of LiveCastOverlayPublisherFragment from four providers given to
 * the constructor. injectMembers sets them in order: the child fragment injector through
 * DaggerFragment's helper and the SnowBus through BaseFragment's helper. The LiveChatService and
 * Gson follow through BaseLiveCastFragment's helper. The providers are held in final fields and
 * reused for every injected instance.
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

public final class LiveCastOverlayPublisherFragment_MembersInjector implements MembersInjector<LiveCastOverlayPublisherFragment> {
  /**
   * Provider for the fragment injector that serves child fragments.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> injectorProvider;

  private final Provider<SnowBus> snowBusProvider;

  private final Provider<LiveChatService> liveChatServiceProvider;

  private final Provider<Gson> gsonProvider;

  public LiveCastOverlayPublisherFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider,
      Provider<SnowBus> snowBusProvider,
      Provider<LiveChatService> liveChatServiceProvider,
      Provider<Gson> gsonProvider) {
    // Asserts run only with assertions enabled, so without them a null provider is kept without
    // complaint.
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
   * Static factory, equivalent to calling the constructor directly.
   */
  public static MembersInjector<LiveCastOverlayPublisherFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider,
      Provider<SnowBus> snowBusProvider,
      Provider<LiveChatService> liveChatServiceProvider,
      Provider<Gson> gsonProvider) {
    return new LiveCastOverlayPublisherFragment_MembersInjector(injectorProvider, snowBusProvider, liveChatServiceProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LiveCastOverlayPublisherFragment instance) {
    // Injecting into null fails before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each helper call receives the provider itself rather than a value taken from it.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, injectorProvider);
    BaseFragment_MembersInjector.injectSnowBus(instance, snowBusProvider);
    BaseLiveCastFragment_MembersInjector.injectLiveChatService(instance, liveChatServiceProvider);
    BaseLiveCastFragment_MembersInjector.injectGson(instance, gsonProvider);
  }
}
