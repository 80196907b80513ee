/*
 * Hands out the application's ContentResolver through the module on every get, and keeps no cached
 * copy of its own.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ContentResolverFactory implements Factory<ContentResolver> {
  private final AppModule module;

  public AppModule_ContentResolverFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ContentResolver get() {  
    // Null results are rejected with a NullPointerException, so consumers can rely on a non-null
    // resolver.
    return Preconditions.checkNotNull(module.provideContentResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentResolver> create(AppModule module) {  
    return new AppModule_ContentResolverFactory(module);
  }
}
