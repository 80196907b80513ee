package com.peldatia.snow.feature;

import com.peldatia.snow.feature.intro.JoinActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_JoinActivity {
  /**
   * Subcomponent that injects the members of a JoinActivity instance.
   */
  public interface JoinActivitySubcomponent extends AndroidInjector<JoinActivity> {
    abstract class Builder extends AndroidInjector.Builder<JoinActivity> {
    }
  }
}
