package com.peldatia.snow.feature;

import com.peldatia.snow.feature.intro.RealSplashActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_RealSplashActivity {
  /**
   * Subcomponent that injects the members of a RealSplashActivity instance.
   */
  public interface RealSplashActivitySubcomponent extends AndroidInjector<RealSplashActivity> {
    abstract class Builder extends AndroidInjector.Builder<RealSplashActivity> {
    }
  }
}
