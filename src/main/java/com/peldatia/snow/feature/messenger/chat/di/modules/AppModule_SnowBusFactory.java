/*
 * Supplies the SnowBus on every get by delegating to BusProvider.getInstance through the module.
 * Injected consumers and direct callers of that method therefore obtain the bus the same way.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import com.peldatia.nb.common.util.bus.SnowBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_SnowBusFactory implements Factory<SnowBus> {
  private final AppModule module;

  public AppModule_SnowBusFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SnowBus get() {  
    return Preconditions.checkNotNull(module.provideSnowBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SnowBus> create(AppModule module) {  
    return new AppModule_SnowBusFactory(module);
  }
}
