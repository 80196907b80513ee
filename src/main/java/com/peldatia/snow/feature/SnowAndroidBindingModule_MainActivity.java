package com.peldatia.snow.feature;

import com.peldatia.snow.feature.MainActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_MainActivity {
  /**
   * Subcomponent that injects the members of a MainActivity instance.
   */
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {
    }
  }
}
