/*
 * Fills a LiveCastLikeRankFragment's injected members from four providers: the child fragment
 * injector, the event bus, the live chat service and Gson. Each field is set through the injector
 * method of the class that declares it (DaggerFragment, BaseFragment or BaseLiveCastFragment), so
 * this class only holds the providers and delegates to those methods. create is a static factory
 * that does the same as the constructor.
 */
package com.peldatia.snow.feature.livecast.overlay.rank;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastFragment_MembersInjector;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import me.snow.chat.LiveChatService;

public final class LiveCastLikeRankFragment_MembersInjector implements MembersInjector<LiveCastLikeRankFragment> {
  private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider;
  private final Provider<SnowBus> snowBusProvider;
  private final Provider<LiveChatService> liveChatServiceProvider;
  private final Provider<Gson> gsonProvider;

  public LiveCastLikeRankFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider,
      Provider<SnowBus> snowBusProvider,
      Provider<LiveChatService> liveChatServiceProvider,
      Provider<Gson> gsonProvider) {  
    // These checks run only when the JVM has assertions enabled; without them a null provider is
    // stored unchecked.
    assert injectorProvider != null;
    this.injectorProvider = injectorProvider;
    assert snowBusProvider != null;
    this.snowBusProvider = snowBusProvider;
    assert liveChatServiceProvider != null;
    this.liveChatServiceProvider = liveChatServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LiveCastLikeRankFragment> create(
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> injectorProvider,
      Provider<SnowBus> snowBusProvider,
      Provider<LiveChatService> liveChatServiceProvider,
      Provider<Gson> gsonProvider) {  
      return new LiveCastLikeRankFragment_MembersInjector(injectorProvider, snowBusProvider, liveChatServiceProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LiveCastLikeRankFragment instance) {  
    // A null fragment is rejected before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, injectorProvider);
    BaseFragment_MembersInjector.injectSnowBus(instance, snowBusProvider);
    BaseLiveCastFragment_MembersInjector.injectLiveChatService(instance, liveChatServiceProvider);
    BaseLiveCastFragment_MembersInjector.injectGson(instance, gsonProvider);
  }

}
