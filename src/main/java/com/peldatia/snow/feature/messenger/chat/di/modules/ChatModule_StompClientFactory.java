/*
 * Builds the StompClient from the AppInfo stream, the connection provider and a Context by passing
 * them to ChatModule.createStompClient. That method attaches the AppInfo stream to the client and
 * subscribes to network connectivity so that the client reconnects on CONNECTED. Each get call
 * repeats all of this, which gives a new client and an extra connectivity subscription.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.snow.chat.iface.AppInfo;
import me.snow.chat.stomp.StompClient;
import me.snow.chat.stompclient.RxNettyClientConnectionProvider;

import rx.Observable;

public final class ChatModule_StompClientFactory implements Factory<StompClient> {

  /**
   * True when assertions are off, and then the four constructor null checks are skipped.
   */
  private static final boolean assertionsDisabled;

  static {
    assertionsDisabled = !ChatModule_StompClientFactory.class.desiredAssertionStatus();
  }

  private final ChatModule module;
  private final Provider<Observable<AppInfo>> observableProvider;
  private final Provider<RxNettyClientConnectionProvider> connectionProvider;
  private final Provider<Context> contextProvider;
  public ChatModule_StompClientFactory(ChatModule module, Provider<Observable<AppInfo>> observableProvider, Provider<RxNettyClientConnectionProvider> connectionProvider, Provider<Context> contextProvider) {
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsDisabled && observableProvider == null) {
      throw new AssertionError();
    }
    this.observableProvider = observableProvider;
    if (!assertionsDisabled && connectionProvider == null) {
      throw new AssertionError();
    }
    this.connectionProvider = connectionProvider;
    if (!assertionsDisabled && contextProvider == null) {
      throw new AssertionError();
    }
    this.contextProvider = contextProvider;
  }
  
  @Override
  public StompClient get() {
    // The AppInfo stream and the connection provider are fetched separately, so the app info
    // follows this client's connection only when both providers return shared instances; a null
    // client throws NullPointerException.
    return Preconditions.checkNotNull(module.createStompClient(observableProvider.get(), connectionProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<StompClient> create(ChatModule module, Provider<Observable<AppInfo>> observableProvider, Provider<RxNettyClientConnectionProvider> connectionProvider, Provider<Context> contextProvider) {
    return new ChatModule_StompClientFactory(module, observableProvider, connectionProvider, contextProvider);
  }
}
