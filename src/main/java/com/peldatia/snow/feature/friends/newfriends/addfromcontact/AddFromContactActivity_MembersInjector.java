/*
 * Injects the two fragment injector providers into AddFromContactActivity by handing them to the
 * static helpers of DaggerAppCompatActivity_MembersInjector; create is the factory that builds it.
 */
package com.peldatia.snow.feature.friends.newfriends.addfromcontact;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AddFromContactActivity_MembersInjector implements MembersInjector<AddFromContactActivity> {
  /**
   * Provider for support-library fragments, handed on to injectSupportFragmentInjector.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

  /**
   * Holds the android.app.Fragment injector and feeds
   * injectFrameworkFragmentInjector.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  public AddFromContactActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector) {
    // These asserts check only when Java assertions are enabled; without them a null provider is
    // stored as given.
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert frameworkFragmentInjector != null;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
  }

  public static MembersInjector<AddFromContactActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector) {
    return new AddFromContactActivity_MembersInjector(fragmentInjector, frameworkFragmentInjector);
  }

  @Override
  public void injectMembers(AddFromContactActivity instance) {
    // A null activity fails at once with a NullPointerException, before either provider is handed
    // on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The support injector goes in first, then the framework injector; the two steps set separate
    // fields.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector);
  }
}
