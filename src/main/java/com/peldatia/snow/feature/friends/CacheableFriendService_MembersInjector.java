/*
 * Fills the injected fields of CacheableFriendService. sharedPref receives one
 * CommonInfoSharedPref, taken from its provider at injection time, while realmProvider receives
 * the provider itself, so the service obtains a Realm each time it asks for one.
 */
package com.peldatia.snow.feature.friends;

import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class CacheableFriendService_MembersInjector implements MembersInjector<CacheableFriendService> {
    private final Provider<CommonInfoSharedPref> prefsProvider;
    private final Provider<Realm> realmProvider;

    public CacheableFriendService_MembersInjector(
            Provider<CommonInfoSharedPref> prefsProvider, Provider<Realm> realmProvider) {
        // These checks run only with JVM assertions enabled.
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert realmProvider != null;
        this.realmProvider = realmProvider;
    }

    @Override
    public void injectMembers(CacheableFriendService instance) {
        // A null instance throws NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.sharedPref = prefsProvider.get();
        instance.realmProvider = realmProvider;
    }

    public static MembersInjector<CacheableFriendService> create(
            Provider<CommonInfoSharedPref> prefsProvider, Provider<Realm> realmProvider) {
        return new CacheableFriendService_MembersInjector(prefsProvider, realmProvider);
    }
}
