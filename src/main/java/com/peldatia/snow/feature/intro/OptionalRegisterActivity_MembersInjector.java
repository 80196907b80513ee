/*
 * A Dagger members injector for OptionalRegisterActivity. It holds providers for support and
 * framework fragment injectors, and injectMembers passes them to DaggerAppCompatActivity's
 * injector, which fills in the activity's two fragment-injector fields. The static create method
 * only wraps the constructor. A null instance raises NullPointerException before any field is set.
 */
package com.peldatia.snow.feature.intro;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class OptionalRegisterActivity_MembersInjector
    implements MembersInjector<OptionalRegisterActivity> {
  /**
   * Provider for the support-library fragment injector; it is passed on in injectMembers.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  public OptionalRegisterActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
          frameworkFragmentInjectorProvider) {
    // These asserts only run when the JVM has assertions enabled, so a null provider is otherwise
    // accepted at this point.
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  }

  public static MembersInjector<OptionalRegisterActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
          frameworkFragmentInjectorProvider) {
    return new OptionalRegisterActivity_MembersInjector(
        fragmentInjectorProvider, frameworkFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(OptionalRegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both inherited injector fields are set from the providers, support first and then framework.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
  }
}
