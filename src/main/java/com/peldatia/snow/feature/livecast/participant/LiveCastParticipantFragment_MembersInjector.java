/*
 * Fills LiveCastParticipantFragment's child fragment injector, SnowBus, LiveChatService and Gson
 * fields from providers supplied at construction or through create. injectMembers throws on a null
 * fragment, then gives each provider to the static helper of the supertype injector declaring that
 * field, DaggerFragment first and BaseLiveCastFragment last. The providers are held in final
 * fields and never replaced.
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

public final class LiveCastParticipantFragment_MembersInjector implements MembersInjector<LiveCastParticipantFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector;

  private final Provider<SnowBus> snowBus;

  private final Provider<LiveChatService> liveChatService;

  private final Provider<Gson> gson;

  /**
   * Null checks here depend on assertions being enabled in the VM; without them nothing is
   * checked.
   */
  public LiveCastParticipantFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector, Provider<SnowBus> snowBus, Provider<LiveChatService> liveChatService, Provider<Gson> gson) {  
    assert dispatchingInjector != null;
    this.dispatchingInjector = dispatchingInjector;
    assert snowBus != null;
    this.snowBus = snowBus;
    assert liveChatService != null;
    this.liveChatService = liveChatService;
    assert gson != null;
    this.gson = gson;
  }

  public static MembersInjector<LiveCastParticipantFragment> create(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector, Provider<SnowBus> snowBus, Provider<LiveChatService> liveChatService, Provider<Gson> gson) {  
      return new LiveCastParticipantFragment_MembersInjector(dispatchingInjector, snowBus, liveChatService, gson);
  }

  @Override
  public void injectMembers(LiveCastParticipantFragment instance) {  
    // Guards every helper call below; no field is set for a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fragment and one provider go to each helper, which decides how the provider is used.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, dispatchingInjector);
    BaseFragment_MembersInjector.injectSnowBus(instance, snowBus);
    BaseLiveCastFragment_MembersInjector.injectLiveChatService(instance, liveChatService);
    BaseLiveCastFragment_MembersInjector.injectGson(instance, gson);
  }
}
