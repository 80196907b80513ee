/*
 * Hands Dagger the User-Agent string by calling NetModule.provideUserAgent on each get(),
 * rejecting a null result.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModule_UserAgentFactory implements Factory<String> {
  private final NetModule module;

  public NetModule_UserAgentFactory(NetModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideUserAgent(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(NetModule module) {
    return new NetModule_UserAgentFactory(module);
  }
}
