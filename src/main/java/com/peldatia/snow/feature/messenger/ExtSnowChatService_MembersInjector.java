/*
 * Fills the injectable fields of an ExtSnowChatService instance from twelve Dagger providers. The
 * constructor, or the static create method, stores the providers once. Each later injectMembers
 * call asks every provider for a value and writes it into the matching field of the given service.
 * Eleven fields receive whatever the provider's get() yields at injection time, so whether two
 * services share an object depends on each provider's scope. The voip field gets a DoubleCheck
 * lazy wrapper instead, which asks its provider only when first used and then returns the same
 * instance on later calls.
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.feature.friends.FriendService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import me.snow.chat.SnowChatService;
import me.snow.chat.iface.ChatApi;
import me.snow.chat.iface.UserIdentifier;
import me.snow.db.DBManager;
import me.snow.db.model.ChatConfigResolver;
import me.snow.voip.call.VoipService;

/**
 * Holds only the provider references and keeps no record of which services it has filled, so one
 * injector can fill any number of instances.
 */
public final class ExtSnowChatService_MembersInjector implements MembersInjector<ExtSnowChatService> {
    private final Provider<ChatConfigResolver> chatConfigResolverProvider;
    private final Provider<UserProfileService> userProfileServiceProvider;
    private final Provider<SnowChatService> snowChatServiceProvider;
    private final Provider<ChatApi> chatApiProvider;
    private final Provider<FriendService> friendServiceProvider;
    private final Provider<UserIdentifier> userIdentifierProvider;
    private final Provider<SnowBus> snowBusProvider;
    private final Provider<CommonInfoSharedPref> commonInfoSharedPrefProvider;
    private final Provider<DBManager> dbManagerProvider;
    private final Provider<PushService> pushServiceProvider;
    private final Provider<BadgeService> badgeServiceProvider;
    private final Provider<VoipService> voipServiceProvider;

    /**
     * The null checks are plain asserts and run only when the JVM has assertions enabled. With
     * assertions off, a null provider is stored and fails with a NullPointerException only when
     * injectMembers calls it.
     */
    public ExtSnowChatService_MembersInjector(Provider<ChatConfigResolver> chatConfigResolverProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<SnowChatService> snowChatServiceProvider, Provider<ChatApi> chatApiProvider, Provider<FriendService> friendServiceProvider, Provider<UserIdentifier> userIdentifierProvider, Provider<SnowBus> snowBusProvider, Provider<CommonInfoSharedPref> commonInfoSharedPrefProvider, Provider<DBManager> dbManagerProvider, Provider<PushService> pushServiceProvider, Provider<BadgeService> badgeServiceProvider, Provider<VoipService> voipServiceProvider) {
        assert chatConfigResolverProvider != null;
        this.chatConfigResolverProvider = chatConfigResolverProvider;
        assert userProfileServiceProvider != null;
        this.userProfileServiceProvider = userProfileServiceProvider;
        assert snowChatServiceProvider != null;
        this.snowChatServiceProvider = snowChatServiceProvider;
        assert chatApiProvider != null;
        this.chatApiProvider = chatApiProvider;
        assert friendServiceProvider != null;
        this.friendServiceProvider = friendServiceProvider;
        assert userIdentifierProvider != null;
        this.userIdentifierProvider = userIdentifierProvider;
        assert snowBusProvider != null;
        this.snowBusProvider = snowBusProvider;
        assert commonInfoSharedPrefProvider != null;
        this.commonInfoSharedPrefProvider = commonInfoSharedPrefProvider;
        assert dbManagerProvider != null;
        this.dbManagerProvider = dbManagerProvider;
        assert pushServiceProvider != null;
        this.pushServiceProvider = pushServiceProvider;
        assert badgeServiceProvider != null;
        this.badgeServiceProvider = badgeServiceProvider;
        assert voipServiceProvider != null;
        this.voipServiceProvider = voipServiceProvider;
    }

    /**
     * Passes the twelve providers to the constructor in the same order and returns the result
     * typed as the MembersInjector interface.
     */
    public static MembersInjector<ExtSnowChatService> create(Provider<ChatConfigResolver> chatConfigResolverProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<SnowChatService> snowChatServiceProvider, Provider<ChatApi> chatApiProvider, Provider<FriendService> friendServiceProvider, Provider<UserIdentifier> userIdentifierProvider, Provider<SnowBus> snowBusProvider, Provider<CommonInfoSharedPref> commonInfoSharedPrefProvider, Provider<DBManager> dbManagerProvider, Provider<PushService> pushServiceProvider, Provider<BadgeService> badgeServiceProvider, Provider<VoipService> voipServiceProvider) {
        return new ExtSnowChatService_MembersInjector(chatConfigResolverProvider, userProfileServiceProvider, snowChatServiceProvider, chatApiProvider, friendServiceProvider, userIdentifierProvider, snowBusProvider, commonInfoSharedPrefProvider, dbManagerProvider, pushServiceProvider, badgeServiceProvider, voipServiceProvider);
    }

    @Override
    public void injectMembers(ExtSnowChatService service) {
        // A null service is rejected with an explicit message before any provider is asked for a
        // value.
        if (service == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Fields are assigned in a fixed order. If a provider's get() throws, injection stops
            // there: the fields above keep their new values and this one and those below stay
            // unset.
            service.configResolver = chatConfigResolverProvider.get();
            service.userProfileService = userProfileServiceProvider.get();
            service.chatService = snowChatServiceProvider.get();
            service.chatApi = chatApiProvider.get();
            service.friendService = friendServiceProvider.get();
            service.userIdentifier = userIdentifierProvider.get();
            service.bus = snowBusProvider.get();
            service.commonInfoPref = commonInfoSharedPrefProvider.get();
            service.dbManager = dbManagerProvider.get();
            service.pushService = pushServiceProvider.get();
            service.badgeService = badgeServiceProvider.get();
            // Unlike the eleven fields above, voipService does not take a value from get() here.
            // The provider itself is handed to DoubleCheck.lazy, and the field's type must accept
            // what that returns.
            service.voipService = DoubleCheck.lazy(voipServiceProvider);
        }
    }
}
