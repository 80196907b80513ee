/*
 * Dagger members injector for LiveCastPublisherProfileActivity. It holds providers for the support
 * and framework fragment dispatchers and, in injectMembers, passes both to the
 * DaggerAppCompatActivity injection helpers, so the activity can later inject the fragments it
 * hosts. These two inherited members are the only ones it fills.
 */
package com.peldatia.snow.feature.livecast.profile;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class LiveCastPublisherProfileActivity_MembersInjector implements MembersInjector<LiveCastPublisherProfileActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  public LiveCastPublisherProfileActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, 
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {  
    // These are Java asserts, checked only when assertions are enabled at runtime.
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<LiveCastPublisherProfileActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, 
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {  
      return new LiveCastPublisherProfileActivity_MembersInjector(fragmentInjectorProvider, frameworkFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(LiveCastPublisherProfileActivity instance) {  
    // A null activity is rejected up front with a NullPointerException rather than failing inside
    // a helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The support dispatcher goes in first, then the framework one; each helper gets the provider
    // itself.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
  }
}
