/*
 * Dagger MembersInjector for the edit profile activity. It holds two providers of
 * DispatchingAndroidInjector, one for support fragments and one for framework fragments.
 * injectMembers passes each provider to DaggerAppCompatActivity_MembersInjector so that the
 * activity's fragment injectors are set. create is a static factory over the constructor, and the
 * constructor only stores the providers.
 */
package com.peldatia.snow.feature.livecast.profile;

import dagger.MembersInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

public final class LiveCastEditPublisherProfileActivity_MembersInjector implements MembersInjector<LiveCastEditPublisherProfileActivity> {
    private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment>> viewFragmentInjectorProvider;
    private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

    public LiveCastEditPublisherProfileActivity_MembersInjector(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment>> viewFragmentInjectorProvider, javax.inject.Provider<dagger.android.DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
        // These asserts run only when the JVM has assertions enabled, so otherwise a null provider
        // is stored without any check.
        assert viewFragmentInjectorProvider != null;
        this.viewFragmentInjectorProvider = viewFragmentInjectorProvider;
        assert frameworkFragmentInjectorProvider != null;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    }

    public static dagger.MembersInjector<LiveCastEditPublisherProfileActivity> create(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment>> viewFragmentInjectorProvider, javax.inject.Provider<dagger.android.DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
        return new LiveCastEditPublisherProfileActivity_MembersInjector(viewFragmentInjectorProvider, frameworkFragmentInjectorProvider);
    }

    @Override
    public void injectMembers(LiveCastEditPublisherProfileActivity instance) {
        // A null instance is rejected with a NullPointerException before either injection step
        // runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The support fragment injector is set before the framework fragment injector. Each call
        // receives the provider, not an injector resolved here.
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, viewFragmentInjectorProvider);
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
    }
}
