/*
 * Injects the support and framework fragment injectors into a TimerActivity by handing each
 * provider to the DaggerAppCompatActivity member-injection helpers. create and the constructor
 * only store the providers, and nothing is resolved until injectMembers runs for an instance.
 */
package com.peldatia.nb.common.camera.decoration;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class TimerActivity_MembersInjector
    implements MembersInjector<TimerActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      fragmentInjectorProvider;

  public TimerActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>>
          supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
          fragmentInjectorProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // as is.
    assert supportFragmentInjectorProvider != null;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<TimerActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>>
          supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
          fragmentInjectorProvider) {
    return new TimerActivity_MembersInjector(
        supportFragmentInjectorProvider, fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(TimerActivity instance) {
    // Null is rejected up front with a clear message before either helper touches the instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, fragmentInjectorProvider);
  }
}
