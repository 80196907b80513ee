/*
 * Exposes AppModule.isDebuggable as a boxed Boolean; the primitive result is autoboxed before the
 * null check, so the check always passes.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_DebuggableFactory implements Factory<Boolean> {
  private final AppModule module;

  public AppModule_DebuggableFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Boolean get() {  
    return Preconditions.checkNotNull(module.isDebuggable(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(AppModule module) {  
    return new AppModule_DebuggableFactory(module);
  }
}
