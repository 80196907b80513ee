/*
 * Supplies MyInfoSharedPref from MyInfoSharedPref.getPrefs through the module; other factories,
 * such as the SnowState one, take a provider of this type and read it inside their own get.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_MyInfoSharedPrefFactory implements Factory<MyInfoSharedPref> {
  private final AppModule module;

  public AppModule_MyInfoSharedPrefFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MyInfoSharedPref get() {  
    // A null from getPrefs throws NullPointerException here.
    return Preconditions.checkNotNull(module.provideMyInfoSharedPref(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyInfoSharedPref> create(AppModule module) {  
    return new AppModule_MyInfoSharedPrefFactory(module);
  }
}
