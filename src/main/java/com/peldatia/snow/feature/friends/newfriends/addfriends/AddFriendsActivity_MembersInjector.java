/*
 * Fills in an AddFriendsActivity's fragment injectors. It delegates to DaggerAppCompatActivity's
 * member injector, taking the support-library fragment injector from the first provider and the
 * framework fragment injector from the second. The constructor and create() hold onto both
 * providers. injectMembers must receive a non-null activity.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AddFriendsActivity_MembersInjector implements MembersInjector<AddFriendsActivity> {
	private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

	private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

	public AddFriendsActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
		// These asserts run only when JVM assertions are enabled. Otherwise a null provider is
		// stored without complaint.
		assert fragmentInjectorProvider != null;
		this.fragmentInjectorProvider = fragmentInjectorProvider;
		assert frameworkFragmentInjectorProvider != null;
		this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
	}

	/**
	 * Static factory that does the same as calling the constructor with the same two providers.
	 */
	public static MembersInjector<AddFriendsActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
		return new AddFriendsActivity_MembersInjector(fragmentInjectorProvider, frameworkFragmentInjectorProvider);
	}

	@Override
	public void injectMembers(AddFriendsActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Sets the support-library fragment injector first, then the framework fragment injector.
		DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjectorProvider);
		DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
	}
}
