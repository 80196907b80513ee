/*
 * Hands out the ground status subject by fetching a Context and calling
 * ChatModule.createAppGroundStatusObservable; each get call builds a new subject with its own
 * RxAppStateMonitor subscription.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.snow.chat.enums.AppGroundStatus;

import rx.subjects.BehaviorSubject;

public final class ChatModule_AppGroundStatusObservableFactory implements Factory<BehaviorSubject<AppGroundStatus>> {

  /**
   * True when assertions are off for this class, which skips the constructor's null checks.
   */
  private static final boolean assertionsDisabled;

  static {
    assertionsDisabled = !ChatModule_AppGroundStatusObservableFactory.class.desiredAssertionStatus();
  }

  private final ChatModule module;
  private final Provider<Context> contextProvider;
  public ChatModule_AppGroundStatusObservableFactory(ChatModule module, Provider<Context> contextProvider) {
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsDisabled && contextProvider == null) {
      throw new AssertionError();
    }
    this.contextProvider = contextProvider;
  }
  
  @Override
  public BehaviorSubject<AppGroundStatus> get() {
    // The Context must be an Application because the module casts it; a null result fails with
    // NullPointerException and this message.
    return Preconditions.checkNotNull(module.createAppGroundStatusObservable(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<BehaviorSubject<AppGroundStatus>> create(ChatModule module, Provider<Context> contextProvider) {
    return new ChatModule_AppGroundStatusObservableFactory(module, contextProvider);
  }
}
