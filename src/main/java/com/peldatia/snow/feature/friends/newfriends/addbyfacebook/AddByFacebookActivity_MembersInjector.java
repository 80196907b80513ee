/*
 * Injects the support and framework fragment injectors into an AddByFacebookActivity, each drawn
 * from a provider stored at construction. create is a static factory around the constructor.
 * injectMembers passes each provider on to the DaggerAppCompatActivity injector helpers, the
 * support one first.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyfacebook;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AddByFacebookActivity_MembersInjector implements MembersInjector<AddByFacebookActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  public AddByFacebookActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector) {  
    // These asserts check for null providers only when Java assertions are enabled; otherwise a
    // null is stored without complaint.
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert frameworkFragmentInjector != null;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
  }

  public static MembersInjector<AddByFacebookActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector) {
      return new AddByFacebookActivity_MembersInjector(fragmentInjector, frameworkFragmentInjector);
  }

  @Override
  public void injectMembers(AddByFacebookActivity instance) {
    // A null target is rejected with NullPointerException before either injector is applied.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector);
  }
}
