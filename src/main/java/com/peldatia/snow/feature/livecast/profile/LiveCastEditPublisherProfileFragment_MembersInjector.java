/*
 * Dagger MembersInjector for the edit profile fragment. It keeps providers for the child fragment
 * injector and for the SnowBus. injectMembers hands these providers to
 * DaggerFragment_MembersInjector and BaseFragment_MembersInjector so that the fields declared by
 * the fragment's base classes get set. create is a static factory over the constructor.
 */
package com.peldatia.snow.feature.livecast.profile;

import dagger.MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

public final class LiveCastEditPublisherProfileFragment_MembersInjector implements MembersInjector<LiveCastEditPublisherProfileFragment> {
    private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment>> childFragmentInjectorProvider;
    private final javax.inject.Provider<com.peldatia.nb.common.util.bus.SnowBus> snsBusProvider;

    public LiveCastEditPublisherProfileFragment_MembersInjector(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment>> childFragmentInjectorProvider, javax.inject.Provider<com.peldatia.nb.common.util.bus.SnowBus> snsBusProvider) {
        // The providers are checked only when assertions are enabled, and otherwise a null
        // provider is stored unchecked.
        assert childFragmentInjectorProvider != null;
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        assert snsBusProvider != null;
        this.snsBusProvider = snsBusProvider;
    }

    public static dagger.MembersInjector<LiveCastEditPublisherProfileFragment> create(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment>> childFragmentInjectorProvider, javax.inject.Provider<com.peldatia.nb.common.util.bus.SnowBus> snsBusProvider) {
        return new LiveCastEditPublisherProfileFragment_MembersInjector(childFragmentInjectorProvider, snsBusProvider);
    }

    @Override
    public void injectMembers(LiveCastEditPublisherProfileFragment instance) {
        // A null instance throws a NullPointerException before either injection runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider);
        // The SnowBus is set through BaseFragment_MembersInjector using snsBusProvider, after the
        // child fragment injector.
        com.peldatia.snow.feature.BaseFragment_MembersInjector.injectSnowBus(instance, snsBusProvider);
    }
}
