/*
 * Calls the module's provideSqlBrite on every get, which builds a default SqlBrite through its
 * Builder, so each call yields a distinct instance; AppModule_BriteContentResolverFactory consumes
 * a provider of this type.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_SqlBriteFactory implements Factory<SqlBrite> {
  private final AppModule module;

  public AppModule_SqlBriteFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SqlBrite get() {  
    return Preconditions.checkNotNull(module.provideSqlBrite(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SqlBrite> create(AppModule module) {  
    return new AppModule_SqlBriteFactory(module);
  }
}
