/*
 * Injects two fragment injector providers into an AddByUserNameActivity through the helper methods
 * of DaggerAppCompatActivity_MembersInjector. Instances come from create() or the constructor, and
 * injectMembers must be given a non-null activity.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyusername;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AddByUserNameActivity_MembersInjector implements MembersInjector<AddByUserNameActivity> {
  private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> fragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  public AddByUserNameActivity_MembersInjector(Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> fragmentInjector, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored as it is.
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert frameworkFragmentInjector != null;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
  }

  public static MembersInjector<AddByUserNameActivity> create(Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> fragmentInjector, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector) {
      return new AddByUserNameActivity_MembersInjector(fragmentInjector, frameworkFragmentInjector);
  }

  @Override
  public void injectMembers(AddByUserNameActivity instance) {
    // A null instance fails here with a clear message, before either delegate call runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One provider serves support-library fragments and the other framework fragments, matching
    // the two type parameters.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector);
  }
}
