package com.peldatia.snow.feature;

import com.peldatia.snow.feature.link.FacebookLinkActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_FacebookLinkActivity {
  /**
   * Subcomponent that injects the members of a FacebookLinkActivity instance.
   */
  public interface FacebookLinkActivitySubcomponent extends AndroidInjector<FacebookLinkActivity> {
    abstract class Builder extends AndroidInjector.Builder<FacebookLinkActivity> {
    }
  }
}
