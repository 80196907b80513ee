/*
 * Declares the Dagger Android subcomponent that fills the injected members of a
 * LiveCastStreamQualityActivity; the nested abstract Builder seeds the activity instance and
 * builds the subcomponent that injects it.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.settings.livecast.LiveCastStreamQualityActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastStreamQualityActivity {
  /**
   * Subcomponent that injects the members of a LiveCastStreamQualityActivity instance.
   */
  public interface LiveCastStreamQualityActivitySubcomponent extends AndroidInjector<LiveCastStreamQualityActivity> {
    abstract class Builder extends AndroidInjector.Builder<LiveCastStreamQualityActivity> {
    }
  }
}
