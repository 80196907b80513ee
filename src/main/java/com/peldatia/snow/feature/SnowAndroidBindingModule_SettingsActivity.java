package com.peldatia.snow.feature;

import com.peldatia.snow.feature.settings.SettingsActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_SettingsActivity {
  /**
   * Subcomponent that injects the members of a SettingsActivity instance.
   */
  public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
    abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {
    }
  }
}
