/*
 * Supplies the dependencies of LiveCastEndParticipantFragment through Dagger's MembersInjector
 * interface. It stores four providers given at construction. In injectMembers it hands each
 * provider to the static injector of the class that declares the field: the child fragment
 * injector goes to DaggerFragment, the bus to BaseFragment, and the chat service and Gson to
 * BaseLiveCastFragment. The fragment declares no injected fields of its own, so everything it
 * receives lands in superclass fields.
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

public final class LiveCastEndParticipantFragment_MembersInjector
    implements MembersInjector<LiveCastEndParticipantFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider;

  private final Provider<SnowBus> snowBusProvider;

  private final Provider<LiveChatService> liveChatServiceProvider;

  private final Provider<Gson> gsonProvider;

  public LiveCastEndParticipantFragment_MembersInjector(
          Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
          Provider<SnowBus> snowBusProvider,
          Provider<LiveChatService> liveChatServiceProvider,
          Provider<Gson> gsonProvider) {

    // These asserts only run when Java assertions are enabled; otherwise null providers are stored
    // unchecked.
    assert androidInjectorProvider != null;
    this.androidInjectorProvider = androidInjectorProvider;
    assert snowBusProvider != null;
    this.snowBusProvider = snowBusProvider;
    assert liveChatServiceProvider != null;
    this.liveChatServiceProvider = liveChatServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<LiveCastEndParticipantFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
      Provider<SnowBus> snowBusProvider,
          Provider<LiveChatService> liveChatServiceProvider,
          Provider<Gson> gsonProvider) {
    return new LiveCastEndParticipantFragment_MembersInjector(
        androidInjectorProvider, snowBusProvider, liveChatServiceProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LiveCastEndParticipantFragment instance) {
    // Rejects a null target up front with a descriptive NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each helper receives the provider object itself, paired with the class that declares the
    // field it fills.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, androidInjectorProvider);
    BaseFragment_MembersInjector.injectSnowBus(instance, snowBusProvider);
    BaseLiveCastFragment_MembersInjector.injectLiveChatService(instance, liveChatServiceProvider);
    BaseLiveCastFragment_MembersInjector.injectGson(instance, gsonProvider);
  }
}
