/*
 * Hands Dagger the CommonSnowChatService by taking the SnowChatService from serviceProvider on
 * each get() and returning it unchanged.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import com.peldatia.snow.feature.messenger.chat.CommonSnowChatService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.snow.chat.SnowChatService;

public final class SnowChatModule_CommonSnowChatServiceFactory
    implements Factory<CommonSnowChatService> {
  private final Provider<SnowChatService> serviceProvider;

  public SnowChatModule_CommonSnowChatServiceFactory(
      Provider<SnowChatService> serviceProvider) {
    // Checked only with assertions enabled; otherwise a null provider fails at the first get().
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CommonSnowChatService get() {
    // Whether repeated calls yield the same service depends on serviceProvider, since this method
    // adds no caching.
    return Preconditions.checkNotNull(
        SnowChatModule.provideCommonSnowChatService(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommonSnowChatService> create(
      Provider<SnowChatService> serviceProvider) {
    return new SnowChatModule_CommonSnowChatServiceFactory(serviceProvider);
  }
}
