/*
 * Supplies CommonInfoSharedPref by delegating each get to the module, which returns the object
 * from CommonInfoSharedPref.getPrefs.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_CommonInfoSharedPrefFactory implements Factory<CommonInfoSharedPref> {
  private final AppModule module;

  public AppModule_CommonInfoSharedPrefFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CommonInfoSharedPref get() {  
    // A null from the module throws NullPointerException carrying this message; it is never
    // returned.
    return Preconditions.checkNotNull(module.provideCommonInfoSharedPref(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommonInfoSharedPref> create(AppModule module) {  
    return new AppModule_CommonInfoSharedPrefFactory(module);
  }
}
