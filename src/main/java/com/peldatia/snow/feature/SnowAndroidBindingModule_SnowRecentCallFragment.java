/*
 * Declares the Dagger Android subcomponent that fills the injected members of a
 * SnowRecentCallFragment; the nested abstract Builder takes the fragment as seed and builds the
 * subcomponent.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.messenger.voip.SnowRecentCallFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_SnowRecentCallFragment {
  /**
   * Subcomponent that injects the members of a SnowRecentCallFragment instance.
   */
  public interface SnowRecentCallFragmentSubcomponent extends AndroidInjector<SnowRecentCallFragment> {
    abstract class Builder extends AndroidInjector.Builder<SnowRecentCallFragment> {
    }
  }
}
