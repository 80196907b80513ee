package com.peldatia.snow.feature;

import com.peldatia.snow.feature.live.last.LastLiveActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LastLiveActivity {
  /**
   * Subcomponent that injects the members of a LastLiveActivity instance.
   */
  public interface LastLiveActivitySubcomponent extends AndroidInjector<LastLiveActivity> {
    abstract class Builder extends AndroidInjector.Builder<LastLiveActivity> {
    }
  }
}
