/*
 * Declares the Dagger Android subcomponent that injects the members of a LiveCastLikeRankFragment;
 * its nested abstract Builder, an AndroidInjector.Builder, seeds the fragment instance before
 * building the subcomponent.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.overlay.rank.LiveCastLikeRankFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastLikeRankFragment {
  /**
   * Subcomponent that injects the members of a LiveCastLikeRankFragment instance.
   */
  public interface LiveCastLikeRankFragmentSubcomponent extends AndroidInjector<LiveCastLikeRankFragment> {
    abstract class Builder extends AndroidInjector.Builder<LiveCastLikeRankFragment> {
    }
  }
}
