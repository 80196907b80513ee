package com.peldatia.snow.feature;

import com.peldatia.snow.feature.intro.RegisterActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_RegisterActivity {
  /**
   * Subcomponent that injects the members of a RegisterActivity instance.
   */
  public interface RegisterActivitySubcomponent extends AndroidInjector<RegisterActivity> {
    abstract class Builder extends AndroidInjector.Builder<RegisterActivity> {
    }
  }
}
