/*
 * Hands Dagger the AtomicLong; each get() returns a new counter at 0. The factory holds no state,
 * so create() always returns the one shared INSTANCE.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.atomic.AtomicLong;

public final class SnowChatModule_ChatInCidFactory implements Factory<AtomicLong> {
  private static final SnowChatModule_ChatInCidFactory INSTANCE = new SnowChatModule_ChatInCidFactory();

  @Override
  public AtomicLong get() {
    return Preconditions.checkNotNull(
        SnowChatModule.provideChatInCid(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AtomicLong> create() {
    return INSTANCE;
  }
}
