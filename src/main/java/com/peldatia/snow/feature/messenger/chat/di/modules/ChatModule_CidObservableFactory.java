/*
 * Returns the cid subject from ChatModule.createCidObservable, which takes no input; every get
 * call yields a new, empty BehaviorSubject.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.subjects.BehaviorSubject;

public final class ChatModule_CidObservableFactory implements Factory<BehaviorSubject<Long>> {

  /**
   * When true, assertions are off and the module null check below is skipped.
   */
  private static final boolean assertionsDisabled;

  static {
    assertionsDisabled = !ChatModule_CidObservableFactory.class.desiredAssertionStatus();
  }

  private final ChatModule module;
  public ChatModule_CidObservableFactory(ChatModule module) {
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }
  
  @Override
  public BehaviorSubject<Long> get() {
    // Null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(module.createCidObservable(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<BehaviorSubject<Long>> create(ChatModule module) {
    return new ChatModule_CidObservableFactory(module);
  }
}
