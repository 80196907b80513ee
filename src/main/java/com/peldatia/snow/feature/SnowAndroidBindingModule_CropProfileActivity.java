package com.peldatia.snow.feature;

import com.peldatia.snow.feature.settings.profile.CropProfileActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_CropProfileActivity {
  /**
   * Subcomponent that injects the members of a CropProfileActivity instance.
   */
  public interface CropProfileActivitySubcomponent extends AndroidInjector<CropProfileActivity> {
    abstract class Builder extends AndroidInjector.Builder<CropProfileActivity> {
    }
  }
}
