/*
 * Injects the two fragment injectors that a DaggerAppCompatActivity holds, one for support-library
 * fragments and one for framework fragments. The providers come in through the constructor or
 * create, and injectMembers hands each one to a static helper of DaggerAppCompatActivity's
 * injector.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class LiveCastParticipantActivity_MembersInjector implements MembersInjector<LiveCastParticipantActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

  /**
   * Spelled out as android.app.Fragment because the import already binds Fragment to the support
   * class.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> activityFragmentInjector;

  public LiveCastParticipantActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector, Provider<DispatchingAndroidInjector<android.app.Fragment>> activityFragmentInjector) {  
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert activityFragmentInjector != null;
    this.activityFragmentInjector = activityFragmentInjector;
  }

  public static MembersInjector<LiveCastParticipantActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector, Provider<DispatchingAndroidInjector<android.app.Fragment>> activityFragmentInjector) {  
      return new LiveCastParticipantActivity_MembersInjector(fragmentInjector, activityFragmentInjector);
  }

  @Override
  public void injectMembers(LiveCastParticipantActivity instance) {  
    // Checked before either helper runs, so a null activity never gets only one injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The support injector and the framework injector go to separate helpers, one per field.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, activityFragmentInjector);
  }
}
