/*
 * Supplies an Observable of SnowState taken from MyInfoSharedPref.observeLoginState. On each get
 * it first pulls MyInfoSharedPref from its provider and then asks the module to turn it into the
 * observable. The preferences provider must therefore be able to produce its object before this
 * factory is used.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import com.peldatia.snow.constants.SnowState;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class AppModule_SnowStateBehaviorSubjectFactory implements Factory<Observable<SnowState>> {
  private final AppModule module;
  private final Provider<MyInfoSharedPref> myInfoSharedPrefProvider;

  public AppModule_SnowStateBehaviorSubjectFactory(AppModule module,
                                                   Provider<MyInfoSharedPref> myInfoSharedPrefProvider) {
    assert module != null;
    this.module = module;
    assert myInfoSharedPrefProvider != null;
    this.myInfoSharedPrefProvider = myInfoSharedPrefProvider;
  }

  @Override
  public Observable<SnowState> get() {  
    // observeLoginState is called again on every get; a null return surfaces here as a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideSnowStateObservable(myInfoSharedPrefProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<SnowState>> create(AppModule module,
                                                      Provider<MyInfoSharedPref> myInfoSharedPrefProvider) {  
    return new AppModule_SnowStateBehaviorSubjectFactory(module, myInfoSharedPrefProvider);
  }
}
