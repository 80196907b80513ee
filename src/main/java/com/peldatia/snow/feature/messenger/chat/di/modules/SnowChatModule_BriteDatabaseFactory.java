/*
 * Hands Dagger the BriteDatabase by asking the DBManager from managerProvider for its database on
 * each get(). A null result is rejected with the message below.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.snow.db.DBManager;

public final class SnowChatModule_BriteDatabaseFactory implements Factory<BriteDatabase> {
  private final Provider<DBManager> managerProvider;

  public SnowChatModule_BriteDatabaseFactory(Provider<DBManager> managerProvider) {
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public BriteDatabase get() {
    return Preconditions.checkNotNull(
        SnowChatModule.provideBriteDatabase(managerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BriteDatabase> create(Provider<DBManager> managerProvider) {
    return new SnowChatModule_BriteDatabaseFactory(managerProvider);
  }
}
