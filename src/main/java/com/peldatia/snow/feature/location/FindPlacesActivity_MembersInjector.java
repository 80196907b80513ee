/*
 * Supplies a FindPlacesActivity with its two fragment-injector providers by handing both to the
 * injection methods that DaggerAppCompatActivity_MembersInjector defines, so the activity gets the
 * same fields as any DaggerAppCompatActivity. The providers are fixed at construction, either
 * directly or through create, and are reused for every injectMembers call.
 */
package com.peldatia.snow.feature.location;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class FindPlacesActivity_MembersInjector implements MembersInjector<FindPlacesActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
        frameworkFragmentInjectorProvider;

    public FindPlacesActivity_MembersInjector(
        Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
        Provider<DispatchingAndroidInjector<android.app.Fragment>>
            frameworkFragmentInjectorProvider) {
        // The asserts check for null only when the runtime has assertions enabled.
        assert fragmentInjectorProvider != null;
        this.fragmentInjectorProvider = fragmentInjectorProvider;
        assert frameworkFragmentInjectorProvider != null;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    }

    public static MembersInjector<FindPlacesActivity> create(
        Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
        Provider<DispatchingAndroidInjector<android.app.Fragment>>
            frameworkFragmentInjectorProvider) {
        return new FindPlacesActivity_MembersInjector(
            fragmentInjectorProvider, frameworkFragmentInjectorProvider);
    }

    /**
     * A null activity is rejected before anything is injected. The support-library injector is set
     * first, then the framework one, and each receives its provider rather than a resolved value.
     */
    @Override
    public void injectMembers(FindPlacesActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjectorProvider);
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
    }
}
