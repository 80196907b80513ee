/*
 * Fills the dependency fields of a LiveCastCreateFragment from four Providers held since
 * construction. The create factory and the constructor only store the providers. injectMembers
 * hands the fragment to injectFragment, which rejects null and then passes each provider to the
 * members injector of the class that declares the field. The child fragment injector goes through
 * DaggerFragment's injector, the bus through BaseFragment's, and the chat service and Gson through
 * BaseLiveCastFragment's.
 */
package com.peldatia.snow.feature.livecast.publisher.create;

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

public final class LiveCastCreateFragment_MembersInjector implements MembersInjector<LiveCastCreateFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

  private final Provider<SnowBus> snowBus;

  private final Provider<LiveChatService> liveChatService;

  private final Provider<Gson> gson;

  public LiveCastCreateFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<SnowBus> snowBus,
      Provider<LiveChatService> liveChatService,
      Provider<Gson> gson) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored without complaint.
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert snowBus != null;
    this.snowBus = snowBus;
    assert liveChatService != null;
    this.liveChatService = liveChatService;
    assert gson != null;
    this.gson = gson;
  }

  public static MembersInjector<LiveCastCreateFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<SnowBus> snowBus,
      Provider<LiveChatService> liveChatService,
      Provider<Gson> gson) {
    return new LiveCastCreateFragment_MembersInjector(
        fragmentInjector, snowBus, liveChatService, gson);
  }

  @Override
  public void injectMembers(LiveCastCreateFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(LiveCastCreateFragment instance) {
    // Fails fast with a NullPointerException before any provider is handed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector);
    BaseFragment_MembersInjector.injectSnowBus(instance, snowBus);
    BaseLiveCastFragment_MembersInjector.injectLiveChatService(instance, liveChatService);
    BaseLiveCastFragment_MembersInjector.injectGson(instance, gson);
  }
}
