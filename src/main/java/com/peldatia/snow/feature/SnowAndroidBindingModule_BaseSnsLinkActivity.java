/*
 * Declares the Dagger Android subcomponent and its abstract Builder that inject members into
 * BaseSnsLinkActivity instances.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.link.BaseSnsLinkActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_BaseSnsLinkActivity {
  public interface BaseSnsLinkActivitySubcomponent
      extends AndroidInjector<BaseSnsLinkActivity> {
    abstract class Builder extends AndroidInjector.Builder<BaseSnsLinkActivity> {
    }
  }
}
