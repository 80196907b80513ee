/*
 * Turns a ConnectionConfig into an RxNettyClientConnectionProvider through
 * ChatModule.createRxNettyClientConnectionProvider, which only constructs it. A fresh config is
 * fetched and a new provider is built on each get call, so the AppInfo and StompClient factories,
 * which both take this provider, receive the same instance only if their provider caches it.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.snow.chat.stompclient.ConnectionConfig;
import me.snow.chat.stompclient.RxNettyClientConnectionProvider;

public final class ChatModule_RxNettyClientConnectionProviderFactory implements Factory<RxNettyClientConnectionProvider> {

  /**
   * When true, assertions are off and the constructor's null checks are skipped.
   */
  private static final boolean assertionsDisabled;

  static {
    assertionsDisabled = !ChatModule_RxNettyClientConnectionProviderFactory.class.desiredAssertionStatus();
  }

  private final ChatModule module;
  private final Provider<ConnectionConfig> configProvider;
  public ChatModule_RxNettyClientConnectionProviderFactory(ChatModule module, Provider<ConnectionConfig> configProvider) {
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsDisabled && configProvider == null) {
      throw new AssertionError();
    }
    this.configProvider = configProvider;
  }
  
  @Override
  public RxNettyClientConnectionProvider get() {
    // A null provider from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(module.createRxNettyClientConnectionProvider(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<RxNettyClientConnectionProvider> create(ChatModule module, Provider<ConnectionConfig> configProvider) {
    return new ChatModule_RxNettyClientConnectionProviderFactory(module, configProvider);
  }
}
