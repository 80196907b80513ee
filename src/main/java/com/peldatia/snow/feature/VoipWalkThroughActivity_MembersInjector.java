/*
 * Fills in a VoipWalkThroughActivity's injected fields. Two providers are kept from construction:
 * one for support-library fragment injectors and one for framework fragment injectors.
 * injectMembers hands each provider to the matching DaggerAppCompatActivity field injector.
 * Because the providers are only read when injectMembers runs, one instance can inject any number
 * of activities. A null activity is rejected with a NullPointerException before any field is
 * touched.
 */
package com.peldatia.snow.feature;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class VoipWalkThroughActivity_MembersInjector implements MembersInjector<VoipWalkThroughActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  public VoipWalkThroughActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, 
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {  
    // These asserts only run when JVM assertions are enabled. With assertions off, a null provider
    // is stored unchecked.
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<VoipWalkThroughActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, 
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {  
      return new VoipWalkThroughActivity_MembersInjector(fragmentInjectorProvider, frameworkFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(VoipWalkThroughActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
  }
}
