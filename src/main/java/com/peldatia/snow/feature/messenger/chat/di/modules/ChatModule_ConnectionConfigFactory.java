/*
 * Builds a ConnectionConfig from four inputs: the chat config resolver, the cid BehaviorSubject,
 * the pop server and a boxed SSL flag, all fetched from providers on each get call.
 * ChatModule.createConnectionConfig copies the session settings and the server address into the
 * config and passes the cid subject through as is. Each call produces a new config.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import com.peldatia.snow.network.api.PopServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.snow.chat.stompclient.ConnectionConfig;
import me.snow.db.model.ChatConfigResolver;

import rx.subjects.BehaviorSubject;

public final class ChatModule_ConnectionConfigFactory implements Factory<ConnectionConfig> {

  /**
   * True when assertions are disabled, in which case none of the five constructor null checks run.
   */
  private static final boolean assertionsDisabled;

  static {
    assertionsDisabled = !ChatModule_ConnectionConfigFactory.class.desiredAssertionStatus();
  }

  private final ChatModule module;
  private final Provider<ChatConfigResolver> resolverProvider;
  private final Provider<BehaviorSubject<Long>> subjectProvider;
  private final Provider<PopServer> serverProvider;
  /**
   * Supplies the SSL flag as a Boolean that get unboxes, so a null value from this provider throws
   * NullPointerException.
   */
  private final Provider<Boolean> sslProvider;
  public ChatModule_ConnectionConfigFactory(ChatModule module, Provider<ChatConfigResolver> resolverProvider, Provider<BehaviorSubject<Long>> subjectProvider, Provider<PopServer> serverProvider, Provider<Boolean> sslProvider) {
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsDisabled && resolverProvider == null) {
      throw new AssertionError();
    }
    this.resolverProvider = resolverProvider;
    if (!assertionsDisabled && subjectProvider == null) {
      throw new AssertionError();
    }
    this.subjectProvider = subjectProvider;
    if (!assertionsDisabled && serverProvider == null) {
      throw new AssertionError();
    }
    this.serverProvider = serverProvider;
    if (!assertionsDisabled && sslProvider == null) {
      throw new AssertionError();
    }
    this.sslProvider = sslProvider;
  }
  
  @Override
  public ConnectionConfig get() {
    // The pop server's address is read at this point, so the config holds the address as it was
    // when the config was built.
    return Preconditions.checkNotNull(module.createConnectionConfig(resolverProvider.get(), subjectProvider.get(), serverProvider.get(), sslProvider.get().booleanValue()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<ConnectionConfig> create(ChatModule module, Provider<ChatConfigResolver> resolverProvider, Provider<BehaviorSubject<Long>> subjectProvider, Provider<PopServer> serverProvider, Provider<Boolean> sslProvider) {
    return new ChatModule_ConnectionConfigFactory(module, resolverProvider, subjectProvider, serverProvider, sslProvider);
  }
}
