/*
 * Injects the dependencies a FriendFindIntroFragment inherits from its parent classes: the child
 * fragment injector and the SnowBus. Each provider is kept as given. When injectMembers runs, the
 * providers go to the parent classes' static injection helpers, child injector first. create is a
 * factory that calls the same constructor.
 */
package com.peldatia.snow.feature.intro;

import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class FriendFindIntroFragment_MembersInjector
        implements MembersInjector<FriendFindIntroFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider;

    private final Provider<SnowBus> snowBusProvider;

    public FriendFindIntroFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
            Provider<SnowBus> snowBusProvider) {
        // Java assert statements check only when assertions are enabled; otherwise a null provider
        // is stored without complaint.
        assert androidInjectorProvider != null;
        this.androidInjectorProvider = androidInjectorProvider;
        assert snowBusProvider != null;
        this.snowBusProvider = snowBusProvider;
    }

    public static MembersInjector<FriendFindIntroFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
            Provider<SnowBus> snowBusProvider) {
        return new FriendFindIntroFragment_MembersInjector(
                androidInjectorProvider, snowBusProvider);
    }

    @Override
    public void injectMembers(FriendFindIntroFragment instance) {
        // A null fragment fails here with a clear message rather than inside one of the helpers.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, androidInjectorProvider);
        BaseFragment_MembersInjector.injectSnowBus(instance, snowBusProvider);
    }
}
