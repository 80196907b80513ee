/*
 * Fills the fragment's injected members: the child fragment injector through the base dialog's
 * injector, and the chat service from its provider. create wraps the two providers, and
 * injectMembers must run before the chat test button is used, since it is what sets chatService.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.snow.chat.LiveChatService;

public final class LiveCastPublishingInfoDialogFragment_MembersInjector
    implements MembersInjector<LiveCastPublishingInfoDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<LiveChatService> chatServiceProvider;

  /**
   * Both providers are required; with assertions enabled, a null one fails here rather than at
   * injection time.
   */
  public LiveCastPublishingInfoDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<LiveChatService> chatServiceProvider) {
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    assert chatServiceProvider != null;
    this.chatServiceProvider = chatServiceProvider;
  }

  public static MembersInjector<LiveCastPublishingInfoDialogFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<LiveChatService> chatServiceProvider) {
    return new LiveCastPublishingInfoDialogFragment_MembersInjector(
        fragmentInjectorProvider, chatServiceProvider);
  }

  /**
   * A null target throws at once. The chat service provider's get() is called once per injection,
   * and its result is stored directly in the package-visible field.
   */
  @Override
  public void injectMembers(LiveCastPublishingInfoDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjectorProvider);
    instance.chatService = chatServiceProvider.get();
  }
}
