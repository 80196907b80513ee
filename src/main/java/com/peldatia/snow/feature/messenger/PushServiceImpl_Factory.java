/*
 * Dagger factory that builds PushServiceImpl from four providers. The constructor stores them.
 * Every get() resolves each provider at that moment and constructs a new PushServiceImpl. Because
 * that constructor subscribes to the state stream immediately, each get() call adds another state
 * listener and another independent set of push subscriptions.
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.snow.constants.SnowState;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.snow.chat.SnowChatService;
import me.snow.chat.iface.UserIdentifier;

import rx.Observable;

public final class PushServiceImpl_Factory implements Factory<PushServiceImpl> {
    private final Provider<SnowChatService> chatServiceProvider;
    private final Provider<UserProfileService> profileServiceProvider;
    private final Provider<Observable<SnowState>> stateObservableProvider;
    private final Provider<UserIdentifier> userIdentifierProvider;

    /**
     * The null checks are asserts, active only when the JVM has assertions enabled.
     */
    public PushServiceImpl_Factory(Provider<SnowChatService> chatServiceProvider, Provider<UserProfileService> profileServiceProvider, Provider<Observable<SnowState>> stateObservableProvider, Provider<UserIdentifier> userIdentifierProvider) {
        assert chatServiceProvider != null;
        this.chatServiceProvider = chatServiceProvider;
        assert profileServiceProvider != null;
        this.profileServiceProvider = profileServiceProvider;
        assert stateObservableProvider != null;
        this.stateObservableProvider = stateObservableProvider;
        assert userIdentifierProvider != null;
        this.userIdentifierProvider = userIdentifierProvider;
    }

    public static Factory<PushServiceImpl> create(Provider<SnowChatService> chatServiceProvider, Provider<UserProfileService> profileServiceProvider, Provider<Observable<SnowState>> stateObservableProvider, Provider<UserIdentifier> userIdentifierProvider) {
        return new PushServiceImpl_Factory(chatServiceProvider, profileServiceProvider, stateObservableProvider, userIdentifierProvider);
    }

    @Override
    public PushServiceImpl get() {
        // The state Observable is resolved at get() time, so the new instance watches whatever
        // stream that provider yields then.
        return new PushServiceImpl(chatServiceProvider.get(), profileServiceProvider.get(), stateObservableProvider.get(), userIdentifierProvider.get());
    }
}
