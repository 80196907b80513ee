package com.peldatia.snow.feature;

import com.peldatia.snow.feature.location.FindPlacesActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_FindPlacesActivity {
  /**
   * Subcomponent that injects the members of a FindPlacesActivity instance.
   */
  public interface FindPlacesActivitySubcomponent extends AndroidInjector<FindPlacesActivity> {
    abstract class Builder extends AndroidInjector.Builder<FindPlacesActivity> {
    }
  }
}
