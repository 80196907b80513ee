/*
 * Fills the injectable fields of a LiveCastOverlayCleanViewFragment from four Dagger providers.
 * The providers are stored once, either by the constructor or through create, and are only used
 * when injectMembers runs. Each field is set by handing the fragment and one provider to a static
 * helper of the injector that owns that field: DaggerFragment for the child fragment injector,
 * BaseFragment for the bus, and BaseLiveCastFragment for the chat service and Gson.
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

public final class LiveCastOverlayCleanViewFragment_MembersInjector implements MembersInjector<LiveCastOverlayCleanViewFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector;

  private final Provider<SnowBus> snowBus;

  private final Provider<LiveChatService> liveChatService;

  private final Provider<Gson> gson;

  /**
   * The asserts only run when the VM has assertions enabled; with them off, a null provider is
   * stored without any check.
   */
  public LiveCastOverlayCleanViewFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector, Provider<SnowBus> snowBus, Provider<LiveChatService> liveChatService, Provider<Gson> gson) {  
    assert dispatchingInjector != null;
    this.dispatchingInjector = dispatchingInjector;
    assert snowBus != null;
    this.snowBus = snowBus;
    assert liveChatService != null;
    this.liveChatService = liveChatService;
    assert gson != null;
    this.gson = gson;
  }

  /**
   * Does the same as the constructor, behind a static method whose return type is the
   * MembersInjector interface.
   */
  public static MembersInjector<LiveCastOverlayCleanViewFragment> create(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector, Provider<SnowBus> snowBus, Provider<LiveChatService> liveChatService, Provider<Gson> gson) {  
      return new LiveCastOverlayCleanViewFragment_MembersInjector(dispatchingInjector, snowBus, liveChatService, gson);
  }

  @Override
  public void injectMembers(LiveCastOverlayCleanViewFragment instance) {  
    // A null instance is rejected before any helper is called, so no field is ever half-set on a
    // missing fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each helper receives the provider itself rather than an object from it, so how and when the
    // value is obtained is up to that helper.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, dispatchingInjector);
    BaseFragment_MembersInjector.injectSnowBus(instance, snowBus);
    BaseLiveCastFragment_MembersInjector.injectLiveChatService(instance, liveChatService);
    BaseLiveCastFragment_MembersInjector.injectGson(instance, gson);
  }
}
