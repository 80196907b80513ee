/*
 * Builds a fresh ObjectMapper through the module on each get, configured to ignore unknown JSON
 * properties; mappers from separate calls share no later configuration changes.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ObjectMapperFactory implements Factory<ObjectMapper> {
  private final AppModule module;

  public AppModule_ObjectMapperFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ObjectMapper get() {  
    return Preconditions.checkNotNull(module.provideObjectMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObjectMapper> create(AppModule module) {  
    return new AppModule_ObjectMapperFactory(module);
  }
}
