/*
 * Builds a BriteContentResolver on each get by pulling a SqlBrite and a ContentResolver from their
 * providers and passing both to AppModule.createBriteContentResolver. The static create method
 * simply calls the constructor.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import android.content.ContentResolver;

import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_BriteContentResolverFactory implements Factory<BriteContentResolver> {
  private final AppModule module;
  private final Provider<SqlBrite> sqlBriteProvider;
  private final Provider<ContentResolver> contentResolverProvider;

  public AppModule_BriteContentResolverFactory(AppModule module,
                                               Provider<SqlBrite> sqlBriteProvider,
                                               Provider<ContentResolver> contentResolverProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later in get.
    assert module != null;
    this.module = module;
    assert sqlBriteProvider != null;
    this.sqlBriteProvider = sqlBriteProvider;
    assert contentResolverProvider != null;
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public BriteContentResolver get() {  
    // Both providers are read on every call, so each call yields a new wrapper; a null result
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.createBriteContentResolver(sqlBriteProvider.get(), contentResolverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BriteContentResolver> create(AppModule module,
                                                     Provider<SqlBrite> sqlBriteProvider,
                                                     Provider<ContentResolver> contentResolverProvider) {  
    return new AppModule_BriteContentResolverFactory(module, sqlBriteProvider, contentResolverProvider);
  }
}
