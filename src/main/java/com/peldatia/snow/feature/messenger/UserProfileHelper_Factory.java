/*
 * Dagger factory that makes a new UserProfileHelper on each get() from five providers. Four
 * providers are resolved to values at that moment. The Realm provider is passed through
 * unresolved, which leaves when and how often a Realm is obtained to the helper rather than fixing
 * one instance at construction.
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.nb.common.util.bus.SnowBus;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

import me.snow.chat.SnowChatService;
import me.snow.chat.iface.ChatApi;
import me.snow.chat.iface.UserIdentifier;

public final class UserProfileHelper_Factory implements Factory<UserProfileHelper> {
    private final Provider<ChatApi> chatApiProvider;
    private final Provider<SnowChatService.SnowPublishService> publishServiceProvider;
    private final Provider<UserIdentifier> userIdentifierProvider;
    private final Provider<Realm> realmProvider;
    private final Provider<SnowBus> snowBusProvider;

    /**
     * Stores the providers after assert-only null checks. With assertions off, a null provider
     * fails only when get() uses it.
     */
    public UserProfileHelper_Factory(Provider<ChatApi> chatApiProvider, Provider<SnowChatService.SnowPublishService> publishServiceProvider, Provider<UserIdentifier> userIdentifierProvider, Provider<Realm> realmProvider, Provider<SnowBus> snowBusProvider) {
        assert chatApiProvider != null;
        this.chatApiProvider = chatApiProvider;
        assert publishServiceProvider != null;
        this.publishServiceProvider = publishServiceProvider;
        assert userIdentifierProvider != null;
        this.userIdentifierProvider = userIdentifierProvider;
        assert realmProvider != null;
        this.realmProvider = realmProvider;
        assert snowBusProvider != null;
        this.snowBusProvider = snowBusProvider;
    }

    public static Factory<UserProfileHelper> create(Provider<ChatApi> chatApiProvider, Provider<SnowChatService.SnowPublishService> publishServiceProvider, Provider<UserIdentifier> userIdentifierProvider, Provider<Realm> realmProvider, Provider<SnowBus> snowBusProvider) {
        return new UserProfileHelper_Factory(chatApiProvider, publishServiceProvider, userIdentifierProvider, realmProvider, snowBusProvider);
    }

    @Override
    public UserProfileHelper get() {
        // realmProvider goes in as the Provider itself, not realmProvider.get(), so this call
        // obtains no Realm.
        return new UserProfileHelper(chatApiProvider.get(), publishServiceProvider.get(), userIdentifierProvider.get(), realmProvider, snowBusProvider.get());
    }
}
