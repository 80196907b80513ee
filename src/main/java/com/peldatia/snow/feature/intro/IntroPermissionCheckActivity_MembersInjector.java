/*
 * Gives an IntroPermissionCheckActivity the two fragment injectors its base class expects, one for
 * support fragments and one for framework fragments. It holds providers rather than injector
 * values. injectActivityMembers passes each provider to DaggerAppCompatActivity_MembersInjector,
 * which sets the matching field on the instance. create is a static factory that does the same as
 * the constructor, and injectMembers is the MembersInjector entry point that delegates to
 * injectActivityMembers.
 */
package com.peldatia.snow.feature.intro;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class IntroPermissionCheckActivity_MembersInjector
    implements MembersInjector<IntroPermissionCheckActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  public IntroPermissionCheckActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    // These assert checks run only when the JVM has assertions enabled; otherwise a null provider
    // is accepted here.
    assert supportFragmentInjectorProvider != null;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  }

  public static MembersInjector<IntroPermissionCheckActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    return new IntroPermissionCheckActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(IntroPermissionCheckActivity instance) {
    injectActivityMembers(instance);
  }

public void injectActivityMembers(IntroPermissionCheckActivity instance) {
    // A null instance is rejected with a NullPointerException before either injector is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
  }
}
