/*
 * Dagger members injector for LiveCastEditPublisherSnsIdActivity. It holds providers for the
 * support and framework fragment dispatchers and, in injectMembers, passes both to the
 * DaggerAppCompatActivity injection helpers, so the activity can later inject the fragments it
 * hosts. These two inherited members are the only ones it fills.
 */
package com.peldatia.snow.feature.livecast.profile;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class LiveCastEditPublisherSnsIdActivity_MembersInjector implements MembersInjector<LiveCastEditPublisherSnsIdActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  public LiveCastEditPublisherSnsIdActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, 
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {  
    // These are Java asserts, checked only when assertions are enabled at runtime.
    assert supportFragmentInjectorProvider != null;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<LiveCastEditPublisherSnsIdActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, 
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {  
      return new LiveCastEditPublisherSnsIdActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(LiveCastEditPublisherSnsIdActivity instance) {  
    // A null activity is rejected up front with a NullPointerException rather than failing inside
    // a helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers themselves are handed over; the support dispatcher goes in first, then the
    // framework one.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
  }
}
