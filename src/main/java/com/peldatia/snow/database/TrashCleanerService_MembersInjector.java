/*
 * Dagger members injector that fills TrashCleanerService.chatService from its provider. Each
 * injectMembers call asks the provider again, so whether instances share one chat service depends
 * on how the provider is bound. A null target throws NullPointerException, and the constructor's
 * null check runs only when assertions are enabled.
 */
package com.peldatia.snow.database;

import com.peldatia.snow.feature.messenger.IExtSnowChatService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrashCleanerService_MembersInjector implements MembersInjector<TrashCleanerService> {
    private final Provider<IExtSnowChatService> chatServiceProvider;

    public TrashCleanerService_MembersInjector(Provider<IExtSnowChatService> chatServiceProvider) {
        assert chatServiceProvider != null;
        this.chatServiceProvider = chatServiceProvider;
    }

    public static MembersInjector<TrashCleanerService> create(Provider<IExtSnowChatService> chatServiceProvider) {
        return new TrashCleanerService_MembersInjector(chatServiceProvider);
    }

    @Override
    public void injectMembers(TrashCleanerService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null " + "reference");
        }
        instance.chatService = this.chatServiceProvider.get();
    }
}
