package com.peldatia.snow.feature;

import com.peldatia.snow.feature.intro.SplashActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_SplashActivity {
  /**
   * Subcomponent that injects the members of a SplashActivity instance.
   */
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {
    }
  }
}
