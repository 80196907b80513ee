/*
 * Declares the Dagger Android subcomponent for member injection into a
 * LiveCastPublisherProfileFragment; the nested abstract Builder extends AndroidInjector.Builder,
 * so the fragment is seeded first and the subcomponent built from it.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.profile.LiveCastPublisherProfileFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastPublisherProfileFragment {
  /**
   * Subcomponent that injects the members of a LiveCastPublisherProfileFragment instance.
   */
  public interface LiveCastPublisherProfileFragmentSubcomponent extends AndroidInjector<LiveCastPublisherProfileFragment> {
    abstract class Builder extends AndroidInjector.Builder<LiveCastPublisherProfileFragment> {
    }
  }
}
