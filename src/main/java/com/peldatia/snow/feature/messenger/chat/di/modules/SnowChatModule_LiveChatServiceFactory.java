/*
 * Hands Dagger a LiveChatService. Each get() builds a new one around the ChatApi that apiProvider
 * returns, and a null result makes checkNotNull throw.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.snow.chat.LiveChatService;
import me.snow.chat.iface.ChatApi;

public final class SnowChatModule_LiveChatServiceFactory implements Factory<LiveChatService> {
  private final Provider<ChatApi> apiProvider;

  public SnowChatModule_LiveChatServiceFactory(Provider<ChatApi> apiProvider) {
    // Checked only when assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public LiveChatService get() {
    return Preconditions.checkNotNull(
        SnowChatModule.provideLiveChatService(apiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiveChatService> create(Provider<ChatApi> apiProvider) {
    return new SnowChatModule_LiveChatServiceFactory(apiProvider);
  }
}
