/*
 * Hands Dagger the HTTP Cache: each get() calls NetModule.provideHttpCache with the Context that
 * contextProvider returns at that moment, so sharing one Cache depends on whoever holds this
 * factory.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetModule_ProvideHttpCacheFactory implements Factory<Cache> {
  private final NetModule module;

  private final Provider<Context> contextProvider;

  public NetModule_ProvideHttpCacheFactory(
      NetModule module, Provider<Context> contextProvider) {
    // These checks run only when assertions are enabled; otherwise a null argument shows up later
    // as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return Preconditions.checkNotNull(
        module.provideHttpCache(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(
      NetModule module, Provider<Context> contextProvider) {
    return new NetModule_ProvideHttpCacheFactory(module, contextProvider);
  }
}
