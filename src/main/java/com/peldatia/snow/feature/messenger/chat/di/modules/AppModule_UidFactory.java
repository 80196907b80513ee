/*
 * Supplies a UserIdentifier on demand by reading MyInfoSharedPref from its provider and passing it
 * to AppModule.provideUserIdentifier, rejecting a null result; each get call asks the module
 * again.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.snow.chat.iface.UserIdentifier;

public final class AppModule_UidFactory implements Factory<UserIdentifier> {

  /**
   * True when the JVM runs this class without assertions, and in that case the constructor's null
   * checks are skipped.
   */
  private static final boolean assertionsDisabled;

  static {
    assertionsDisabled = !AppModule_UidFactory.class.desiredAssertionStatus();
  }

  private final AppModule module;
  private final Provider<MyInfoSharedPref> provider;
  public AppModule_UidFactory(AppModule module, Provider<MyInfoSharedPref> provider) {
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsDisabled && provider == null) {
      throw new AssertionError();
    }
    this.provider = provider;
  }
  
  @Override
  public UserIdentifier get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideUserIdentifier(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<UserIdentifier> create(AppModule module, Provider<MyInfoSharedPref> provider) {
    return new AppModule_UidFactory(module, provider);
  }
}
