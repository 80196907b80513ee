package com.peldatia.snow.feature;

import com.peldatia.snow.feature.live.PastLiveActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_PastLiveActivity {
  /**
   * Subcomponent that injects the members of a PastLiveActivity instance.
   */
  public interface PastLiveActivitySubcomponent extends AndroidInjector<PastLiveActivity> {
    abstract class Builder extends AndroidInjector.Builder<PastLiveActivity> {
    }
  }
}
