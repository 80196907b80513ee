/*
 * Declares the Dagger Android subcomponent that fills the injected members of a
 * LiveCastOverlayCleanViewFragment; Dagger creates it through the nested abstract Builder, which
 * takes the fragment instance as its seed.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.participant.LiveCastOverlayCleanViewFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastOverlayCleanViewFragment {
  /**
   * Subcomponent that injects the members of a LiveCastOverlayCleanViewFragment instance.
   */
  public interface LiveCastOverlayCleanViewFragmentSubcomponent extends AndroidInjector<LiveCastOverlayCleanViewFragment> {
    abstract class Builder extends AndroidInjector.Builder<LiveCastOverlayCleanViewFragment> {
    }
  }
}
