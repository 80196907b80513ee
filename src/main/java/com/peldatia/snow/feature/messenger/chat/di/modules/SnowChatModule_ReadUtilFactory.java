/*
 * Hands Dagger a ReadUtil. Each get() builds a new one from the ChatSharedInfo that infoProvider
 * returns, and a null result makes checkNotNull throw.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import com.peldatia.snow.feature.messenger.ChatSharedInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.snow.db.util.ReadUtil;

public final class SnowChatModule_ReadUtilFactory implements Factory<ReadUtil> {
  private final Provider<ChatSharedInfo> infoProvider;

  public SnowChatModule_ReadUtilFactory(Provider<ChatSharedInfo> infoProvider) {
    // Checked only when assertions are enabled.
    assert infoProvider != null;
    this.infoProvider = infoProvider;
  }

  @Override
  public ReadUtil get() {
    return Preconditions.checkNotNull(
        SnowChatModule.provideReadUtil(infoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReadUtil> create(Provider<ChatSharedInfo> infoProvider) {
    return new SnowChatModule_ReadUtilFactory(infoProvider);
  }
}
