/*
 * Fills the injectable fields of a LiveCastEndPublisherFragment from four providers: the child
 * fragment injector, the event bus, the live chat service and a Gson instance. Callers get an
 * injector through create and call injectMembers once the fragment exists. injectMembers hands
 * each provider to the static helper of the class that declares the field, starting with the
 * dagger-android base and ending with BaseLiveCastFragment.
 */
package com.peldatia.snow.feature.livecast.end;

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

public final class LiveCastEndPublisherFragment_MembersInjector
        implements MembersInjector<LiveCastEndPublisherFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider;

  private final Provider<SnowBus> snowBusProvider;

  private final Provider<LiveChatService> liveChatServiceProvider;

  private final Provider<Gson> gsonProvider;

  public LiveCastEndPublisherFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
      Provider<SnowBus> snowBusProvider,
      Provider<LiveChatService> liveChatServiceProvider,
      Provider<Gson> gsonProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored as is.
    assert androidInjectorProvider != null;
    this.androidInjectorProvider = androidInjectorProvider;
    assert snowBusProvider != null;
    this.snowBusProvider = snowBusProvider;
    assert liveChatServiceProvider != null;
    this.liveChatServiceProvider = liveChatServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LiveCastEndPublisherFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
      Provider<SnowBus> snowBusProvider,
      Provider<LiveChatService> liveChatServiceProvider,
      Provider<Gson> gsonProvider) {
    // Only wraps the constructor, so each call returns a new injector holding the same four
    // providers.
    return new LiveCastEndPublisherFragment_MembersInjector(
        androidInjectorProvider, snowBusProvider, liveChatServiceProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LiveCastEndPublisherFragment instance) {
    // A null fragment is rejected with a NullPointerException before any provider is handed out.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set from the most general base class to the most specific: the child fragment
    // injector, then the bus, then the chat service and Gson.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, androidInjectorProvider);
    BaseFragment_MembersInjector.injectSnowBus(instance, snowBusProvider);
    BaseLiveCastFragment_MembersInjector.injectLiveChatService(
        instance, liveChatServiceProvider);
    BaseLiveCastFragment_MembersInjector.injectGson(instance, gsonProvider);
  }
}
