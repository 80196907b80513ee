/*
 * Supplies a FriendSelectActivity with the two fragment-injector providers its Dagger Android base
 * class needs. The constructor rejects null providers only when assertions are enabled, throwing
 * AssertionError. injectMembers throws NullPointerException for a null instance, then hands both
 * providers to DaggerAppCompatActivity_MembersInjector, first the support one and then the
 * framework one.
 */
package com.peldatia.snow.feature.friends.select;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class FriendSelectActivity_MembersInjector implements MembersInjector<FriendSelectActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  public FriendSelectActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector) {  
    if (!_$assertionsDisabled && fragmentInjector == null) {
      throw new AssertionError();
    }
    this.fragmentInjector = fragmentInjector;
    if (!_$assertionsDisabled && frameworkFragmentInjector == null) {
      throw new AssertionError();
    }
    this.frameworkFragmentInjector = frameworkFragmentInjector;
  }

  /**
   * create is a factory that returns a new instance holding the same two providers.
   */
  public static MembersInjector<FriendSelectActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector) {  
      return new FriendSelectActivity_MembersInjector(fragmentInjector, frameworkFragmentInjector);
  }

  @Override
  public void injectMembers(FriendSelectActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector);
  }

  /**
   * Computed once when the class loads, from the class's desiredAssertionStatus. When it is true,
   * the null checks in the constructor are skipped.
   */
  private static final boolean _$assertionsDisabled = !FriendSelectActivity_MembersInjector.class.desiredAssertionStatus();
}
