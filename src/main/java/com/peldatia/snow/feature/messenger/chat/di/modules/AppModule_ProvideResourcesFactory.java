/*
 * Supplies the application's Resources by calling the module on every get; AppModule_PushBOFactory
 * takes a Resources provider of this kind.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  public AppModule_ProvideResourcesFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Resources get() {  
    return Preconditions.checkNotNull(module.provideResources(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Resources> create(AppModule module) {  
    return new AppModule_ProvideResourcesFactory(module);
  }
}
