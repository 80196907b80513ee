/*
 * Hands Dagger the OkHttpClient by passing the current cache, MyInfoSharedPref and User-Agent
 * string from their providers into NetModule.provideOkHttpClient. Each get() builds a new client
 * with its own interceptor.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<MyInfoSharedPref> prefProvider;

  private final Provider<String> userAgentProvider;

  public NetModule_ProvideOkHttpClientFactory(
      NetModule module,
      Provider<Cache> cacheProvider,
      Provider<MyInfoSharedPref> prefProvider,
      Provider<String> userAgentProvider) {
    // Effective only with assertions enabled; otherwise a null provider fails on its first use in
    // get().
    assert module != null;
    this.module = module;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert prefProvider != null;
    this.prefProvider = prefProvider;
    assert userAgentProvider != null;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved in argument order (cache, then pref, then user agent) on every call,
    // and a null client makes checkNotNull throw with the message below.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(
            cacheProvider.get(), prefProvider.get(), userAgentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetModule module,
      Provider<Cache> cacheProvider,
      Provider<MyInfoSharedPref> prefProvider,
      Provider<String> userAgentProvider) {
    return new NetModule_ProvideOkHttpClientFactory(
        module, cacheProvider, prefProvider, userAgentProvider);
  }
}
