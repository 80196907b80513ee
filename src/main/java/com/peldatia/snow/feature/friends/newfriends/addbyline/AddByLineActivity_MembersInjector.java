/*
 * Supplies AddByLineActivity's dependencies. The constructor stores two providers of fragment
 * injectors, one for support-library fragments and one for framework fragments. injectMembers
 * passes both to the activity through the static helpers of
 * DaggerAppCompatActivity_MembersInjector. The activity declares no injected fields of its own, so
 * only the inherited base-class slots are filled.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyline;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AddByLineActivity_MembersInjector implements MembersInjector<AddByLineActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

    public AddByLineActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored as given.
        assert fragmentInjector != null;
        this.fragmentInjector = fragmentInjector;
        assert frameworkFragmentInjector != null;
        this.frameworkFragmentInjector = frameworkFragmentInjector;
    }

    public static MembersInjector<AddByLineActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector) {
        return new AddByLineActivity_MembersInjector(fragmentInjector, frameworkFragmentInjector);
    }

    @Override
    public void injectMembers(AddByLineActivity instance) {
        // Rejects a null target up front with an explicit message, before either helper touches
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector);
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector);
    }
}
