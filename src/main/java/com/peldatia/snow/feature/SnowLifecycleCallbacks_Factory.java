/*
 * Builds SnowLifecycleCallbacks for Dagger from providers of its four dependencies plus a members
 * injector. Each get() constructs a fresh instance and wraps the two service providers and the
 * ChatApi provider in DoubleCheck.lazy. Each of those Lazy values calls its provider at most once,
 * on first use, while the status subject is fetched right away. The members injector then runs on
 * the new object. Because the constructor subscribes to the subject, every get() adds another
 * subscription.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.chat.CommonSnowChatService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.snow.chat.enums.AppGroundStatus;
import me.snow.chat.iface.ChatApi;

import rx.subjects.BehaviorSubject;

public final class SnowLifecycleCallbacks_Factory implements Factory<SnowLifecycleCallbacks> {
  private final MembersInjector<SnowLifecycleCallbacks> membersInjector;
  private final Provider<IExtSnowChatService> extSnowChatServiceProvider;
  private final Provider<CommonSnowChatService> commonSnowChatServiceProvider;
  private final Provider<BehaviorSubject<AppGroundStatus>> appGroundStatusSubjectProvider;
  private final Provider<ChatApi> chatApiProvider;
  
  public SnowLifecycleCallbacks_Factory(
      MembersInjector<SnowLifecycleCallbacks> membersInjector,
      Provider<IExtSnowChatService> extSnowChatServiceProvider,
      Provider<CommonSnowChatService> commonSnowChatServiceProvider,
      Provider<BehaviorSubject<AppGroundStatus>> appGroundStatusSubjectProvider,
      Provider<ChatApi> chatApiProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider surfaces
    // later, when get() uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert extSnowChatServiceProvider != null;
    this.extSnowChatServiceProvider = extSnowChatServiceProvider;
    assert commonSnowChatServiceProvider != null;
    this.commonSnowChatServiceProvider = commonSnowChatServiceProvider;
    assert appGroundStatusSubjectProvider != null;
    this.appGroundStatusSubjectProvider = appGroundStatusSubjectProvider;
    assert chatApiProvider != null;
    this.chatApiProvider = chatApiProvider;
  }

  @Override
  public SnowLifecycleCallbacks get() {
    // The subject is fetched eagerly because the constructor subscribes to it at once; the other
    // three dependencies stay lazy until a callback needs them.
    return MembersInjectors.injectMembers(membersInjector,
        new SnowLifecycleCallbacks(
            DoubleCheck.lazy(extSnowChatServiceProvider),
            DoubleCheck.lazy(commonSnowChatServiceProvider),
            appGroundStatusSubjectProvider.get(),
            DoubleCheck.lazy(chatApiProvider)));
  }

  /**
   * Static entry point equivalent to the constructor, returned as the Factory interface.
   */
  public static Factory<SnowLifecycleCallbacks> create(
      MembersInjector<SnowLifecycleCallbacks> membersInjector,
      Provider<IExtSnowChatService> extSnowChatServiceProvider,
      Provider<CommonSnowChatService> commonSnowChatServiceProvider,
      Provider<BehaviorSubject<AppGroundStatus>> appGroundStatusSubjectProvider,
      Provider<ChatApi> chatApiProvider) {
    return new SnowLifecycleCallbacks_Factory(membersInjector, extSnowChatServiceProvider, commonSnowChatServiceProvider, appGroundStatusSubjectProvider, chatApiProvider);
  }
}
