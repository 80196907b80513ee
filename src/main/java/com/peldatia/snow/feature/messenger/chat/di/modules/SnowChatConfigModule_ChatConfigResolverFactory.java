/*
 * Hands Dagger the ChatConfigResolver by calling SnowChatConfigModule.provideChatConfigResolver on
 * each get(). Every call therefore runs a fresh Realm lookup and returns a new resolver.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.snow.db.model.ChatConfigResolver;

public final class SnowChatConfigModule_ChatConfigResolverFactory
    implements Factory<ChatConfigResolver> {
  private final SnowChatConfigModule module;

  public SnowChatConfigModule_ChatConfigResolverFactory(SnowChatConfigModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ChatConfigResolver get() {
    // A null resolver is rejected here with a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideChatConfigResolver(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChatConfigResolver> create(SnowChatConfigModule module) {
    return new SnowChatConfigModule_ChatConfigResolverFactory(module);
  }
}
