/*
 * Hands Dagger the Retrofit instance by resolving Gson, the OkHttpClient and PopServer from their
 * providers and passing them to NetModule.provideRetrofit. Each get() builds a fresh Retrofit
 * around whatever client the client provider returns.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import com.peldatia.snow.network.api.PopServer;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<PopServer> serverProvider;

  public NetModule_ProvideRetrofitFactory(
      NetModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<PopServer> serverProvider) {
    // Effective only with assertions enabled; otherwise a null provider fails on its first use in
    // get().
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert serverProvider != null;
    this.serverProvider = serverProvider;
  }

  @Override
  public Retrofit get() {
    // Resolving clientProvider here may in turn build the cache and User-Agent it depends on, and
    // a null result makes checkNotNull throw.
    return Preconditions.checkNotNull(
        module.provideRetrofit(
            gsonProvider.get(), clientProvider.get(), serverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<PopServer> serverProvider) {
    return new NetModule_ProvideRetrofitFactory(
        module, gsonProvider, clientProvider, serverProvider);
  }
}
