/*
 * Produces the AppInfo stream by pulling a Context and an RxNettyClientConnectionProvider from
 * their providers and handing both to ChatModule.createAppInfoObservable. Nothing is cached here,
 * so each get call subscribes to a provider's lifecycle again and returns a separate subject.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.snow.chat.iface.AppInfo;
import me.snow.chat.stompclient.RxNettyClientConnectionProvider;

import rx.Observable;

public final class ChatModule_AppInfoObservableFactory implements Factory<Observable<AppInfo>> {

  /**
   * Set once at class load; while assertions are disabled, the three null checks in the
   * constructor never run.
   */
  private static final boolean assertionsDisabled;

  static {
    assertionsDisabled = !ChatModule_AppInfoObservableFactory.class.desiredAssertionStatus();
  }

  private final ChatModule module;
  private final Provider<Context> contextProvider;
  private final Provider<RxNettyClientConnectionProvider> connectionProvider;
  public ChatModule_AppInfoObservableFactory(ChatModule module, Provider<Context> contextProvider, Provider<RxNettyClientConnectionProvider> connectionProvider) {
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsDisabled && contextProvider == null) {
      throw new AssertionError();
    }
    this.contextProvider = contextProvider;
    if (!assertionsDisabled && connectionProvider == null) {
      throw new AssertionError();
    }
    this.connectionProvider = connectionProvider;
  }
  
  @Override
  public Observable<AppInfo> get() {
    // The providers are read in argument order, context first; a null subject from the module
    // raises NullPointerException with the message below.
    return Preconditions.checkNotNull(module.createAppInfoObservable(contextProvider.get(), connectionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<Observable<AppInfo>> create(ChatModule module, Provider<Context> contextProvider, Provider<RxNettyClientConnectionProvider> connectionProvider) {
    return new ChatModule_AppInfoObservableFactory(module, contextProvider, connectionProvider);
  }
}
