/*
 * Keeps one shared factory instance because it holds no state and only calls the static
 * AppModule.createRealmConfiguration, which reads RealmHelper's configuration again on each get.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

public final class AppModule_ProvideRealmConfigurationFactory implements Factory<RealmConfiguration> {
  private static final AppModule_ProvideRealmConfigurationFactory INSTANCE = new AppModule_ProvideRealmConfigurationFactory();

  public static Factory<RealmConfiguration> create() {
    return INSTANCE;
  }

  @Override
  public RealmConfiguration get() {  
    return Preconditions.checkNotNull(AppModule.createRealmConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
