/*
 * Returns a new Gson from the module on every get; nothing is cached here, so two calls yield two
 * separate Gson objects.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GsonFactory implements Factory<Gson> {
  private final AppModule module;

  public AppModule_GsonFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {  
    return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(AppModule module) {  
    return new AppModule_GsonFactory(module);
  }
}
