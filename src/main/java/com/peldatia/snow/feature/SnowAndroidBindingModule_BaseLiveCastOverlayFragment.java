/*
 * Declares the Dagger Android subcomponent, with its nested abstract Builder, used to inject
 * members into BaseLiveCastOverlayFragment instances.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.overlay.BaseLiveCastOverlayFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_BaseLiveCastOverlayFragment {
  public interface BaseLiveCastOverlayFragmentSubcomponent
      extends AndroidInjector<BaseLiveCastOverlayFragment> {
    abstract class Builder extends AndroidInjector.Builder<BaseLiveCastOverlayFragment> {
    }
  }
}
