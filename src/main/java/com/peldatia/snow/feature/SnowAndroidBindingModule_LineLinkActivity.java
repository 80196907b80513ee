package com.peldatia.snow.feature;

import com.peldatia.snow.feature.link.LineLinkActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LineLinkActivity {
  /**
   * Subcomponent that injects the members of a LineLinkActivity instance.
   */
  public interface LineLinkActivitySubcomponent extends AndroidInjector<LineLinkActivity> {
    abstract class Builder extends AndroidInjector.Builder<LineLinkActivity> {
    }
  }
}
