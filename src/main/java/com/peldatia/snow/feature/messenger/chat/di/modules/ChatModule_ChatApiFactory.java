/*
 * Creates the ChatApi by getting a StompClient and a ChatConfigResolver from their providers and
 * passing them to ChatModule.createChatApi, which wraps the client in a SnowChatApi. Each get call
 * asks the StompClient provider again, so whether clients are shared depends on that provider.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.snow.chat.iface.ChatApi;
import me.snow.chat.stomp.StompClient;
import me.snow.db.model.ChatConfigResolver;

public final class ChatModule_ChatApiFactory implements Factory<ChatApi> {

  /**
   * Holds the negated desired assertion status; when it is true, the constructor lets null
   * arguments through unchecked.
   */
  private static final boolean assertionsDisabled;

  static {
    assertionsDisabled = !ChatModule_ChatApiFactory.class.desiredAssertionStatus();
  }

  private final ChatModule module;
  private final Provider<StompClient> stompClientProvider;
  private final Provider<ChatConfigResolver> configResolverProvider;
  public ChatModule_ChatApiFactory(ChatModule module, Provider<StompClient> stompClientProvider, Provider<ChatConfigResolver> configResolverProvider) {
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsDisabled && stompClientProvider == null) {
      throw new AssertionError();
    }
    this.stompClientProvider = stompClientProvider;
    if (!assertionsDisabled && configResolverProvider == null) {
      throw new AssertionError();
    }
    this.configResolverProvider = configResolverProvider;
  }
  
  @Override
  public ChatApi get() {
    // A null ChatApi from the module throws NullPointerException carrying this message instead of
    // being returned.
    return Preconditions.checkNotNull(module.createChatApi(stompClientProvider.get(), configResolverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<ChatApi> create(ChatModule module, Provider<StompClient> stompClientProvider, Provider<ChatConfigResolver> configResolverProvider) {
    return new ChatModule_ChatApiFactory(module, stompClientProvider, configResolverProvider);
  }
}
