/*
 * Supplies a LiveCastOverlayParticipantFragment with its child fragment injector, SnowBus,
 * LiveChatService and Gson, using four providers passed in at construction or through create.
 * injectMembers rejects a null fragment and then passes each provider to the static helper of the
 * supertype injector that declares the field. No values are cached here, so every call to
 * injectMembers goes back to the providers through those helpers.
 */
package com.peldatia.snow.feature.livecast.participant;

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

public final class LiveCastOverlayParticipantFragment_MembersInjector implements MembersInjector<LiveCastOverlayParticipantFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector;

  private final Provider<SnowBus> snowBus;

  private final Provider<LiveChatService> liveChatService;

  private final Provider<Gson> gson;

  /**
   * The asserts take effect only when assertions are enabled; otherwise null providers are stored
   * as given.
   */
  public LiveCastOverlayParticipantFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector, Provider<SnowBus> snowBus, Provider<LiveChatService> liveChatService, Provider<Gson> gson) {  
    assert dispatchingInjector != null;
    this.dispatchingInjector = dispatchingInjector;
    assert snowBus != null;
    this.snowBus = snowBus;
    assert liveChatService != null;
    this.liveChatService = liveChatService;
    assert gson != null;
    this.gson = gson;
  }

  public static MembersInjector<LiveCastOverlayParticipantFragment> create(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector, Provider<SnowBus> snowBus, Provider<LiveChatService> liveChatService, Provider<Gson> gson) {  
      return new LiveCastOverlayParticipantFragment_MembersInjector(dispatchingInjector, snowBus, liveChatService, gson);
  }

  @Override
  public void injectMembers(LiveCastOverlayParticipantFragment instance) {  
    // Throws before touching any field, so a null fragment never gets a partial injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These are four separate assignments, one per field, each delegated to the helper that owns
    // the declaring class.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, dispatchingInjector);
    BaseFragment_MembersInjector.injectSnowBus(instance, snowBus);
    BaseLiveCastFragment_MembersInjector.injectLiveChatService(instance, liveChatService);
    BaseLiveCastFragment_MembersInjector.injectGson(instance, gson);
  }
}
