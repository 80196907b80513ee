/*
 * Dagger members injector for the Facebook link activity. Its constructor stores a provider of the
 * support-fragment injector and a provider of the framework-fragment injector. injectMembers hands
 * each provider to the Dagger AppCompat activity injector, so only the inherited fragment-injector
 * fields get set.
 */
package com.peldatia.snow.feature.link;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class FacebookLinkActivity_MembersInjector implements MembersInjector<FacebookLinkActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  public FacebookLinkActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    // Checked only when assertions are enabled at runtime; otherwise a null provider is kept and
    // the failure surfaces later.
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  }

  public static MembersInjector<FacebookLinkActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    // Same as the constructor, exposed as a static factory returning the MembersInjector interface
    // type.
    return new FacebookLinkActivity_MembersInjector(fragmentInjectorProvider, frameworkFragmentInjectorProvider);}

  @Override
  public void injectMembers(FacebookLinkActivity instance) {
    // A null activity is rejected up front, so neither inherited field is ever partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The support fragment injector is set first, then the framework one; each call touches only
    // its own field.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
  }
}
