/*
 * Builds UserSessionHelper instances for Dagger. Each get creates a new helper. The friend and
 * chat services are taken from their providers at that moment, while the Realm provider itself is
 * passed through unchanged. The members injector then sets the field-injected members on the new
 * instance.
 */
package com.peldatia.nb.common.helper;

import com.peldatia.snow.feature.friends.FriendService;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.Realm;

import javax.inject.Provider;

public final class UserSessionHelper_Factory implements Factory<UserSessionHelper> {
  private final MembersInjector<UserSessionHelper> membersInjector;

  private final Provider<Realm> realmProvider;

  private final Provider<FriendService> friendServiceProvider;

  private final Provider<IExtSnowChatService> chatServiceProvider;

  public UserSessionHelper_Factory(
      MembersInjector<UserSessionHelper> membersInjector,
      Provider<Realm> realmProvider,
      Provider<FriendService> friendServiceProvider,
      Provider<IExtSnowChatService> chatServiceProvider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert friendServiceProvider != null;
    this.friendServiceProvider = friendServiceProvider;
    assert chatServiceProvider != null;
    this.chatServiceProvider = chatServiceProvider;
  }

  @Override
  public UserSessionHelper get() {
    // Construction comes first, then injection, so voipService is unset while the constructor
    // runs.
    return MembersInjectors.injectMembers(
        membersInjector,
        new UserSessionHelper(
            realmProvider, friendServiceProvider.get(), chatServiceProvider.get()));
  }

  /**
   * Static entry point that wraps the four providers in a new factory.
   */
  public static Factory<UserSessionHelper> create(
      MembersInjector<UserSessionHelper> membersInjector,
      Provider<Realm> realmProvider,
      Provider<FriendService> friendServiceProvider,
      Provider<IExtSnowChatService> chatServiceProvider) {
    return new UserSessionHelper_Factory(
        membersInjector, realmProvider, friendServiceProvider, chatServiceProvider);
  }
}
