/*
 * Builds CacheableFriendService instances for Dagger. Each get() takes a Retrofit from the
 * provider, passes it to the constructor, then runs the members injector on the new object before
 * returning it.
 */
package com.peldatia.snow.feature.friends;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CacheableFriendService_Factory implements Factory<CacheableFriendService> {
    private final MembersInjector<CacheableFriendService> membersInjector;
    private final Provider<Retrofit> retrofitProvider;

    public CacheableFriendService_Factory(
            MembersInjector<CacheableFriendService> membersInjector, Provider<Retrofit> retrofitProvider) {
        // The asserts act only when JVM assertions are enabled; otherwise a null retrofitProvider
        // surfaces as a NullPointerException in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CacheableFriendService get() {
        return
                MembersInjectors.injectMembers(membersInjector, new CacheableFriendService(retrofitProvider.get()));
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static Factory<CacheableFriendService> create(
            MembersInjector<CacheableFriendService> membersInjector, Provider<Retrofit> retrofitProvider) {
        return new CacheableFriendService_Factory(membersInjector, retrofitProvider);
    }
}
