/*
 * Opens a Realm on each get: the configuration comes from the injected provider and is passed to
 * the static AppModule.createRealm, so no module instance is needed.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class AppModule_ProvideRealmFactory implements Factory<Realm> {
  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public AppModule_ProvideRealmFactory(Provider<RealmConfiguration> realmConfigurationProvider) {
    assert realmConfigurationProvider != null;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override
  public Realm get() {  
    // Each returned Realm is bound to the calling thread and, like any Realm.getInstance result,
    // should be closed by whoever receives it.
    return Preconditions.checkNotNull(
        AppModule.createRealm(realmConfigurationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Realm> create(Provider<RealmConfiguration> realmConfigurationProvider) {  
    return new AppModule_ProvideRealmFactory(realmConfigurationProvider);
  }
}
