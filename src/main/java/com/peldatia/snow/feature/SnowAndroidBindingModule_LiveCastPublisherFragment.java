/*
 * Declares the Dagger Android subcomponent that injects the members of a
 * LiveCastPublisherFragment; its nested abstract Builder, an AndroidInjector.Builder, seeds the
 * fragment instance and builds the subcomponent.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.publisher.LiveCastPublisherFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastPublisherFragment {
  /**
   * Subcomponent that injects the members of a LiveCastPublisherFragment instance.
   */
  public interface LiveCastPublisherFragmentSubcomponent extends AndroidInjector<LiveCastPublisherFragment> {
    abstract class Builder extends AndroidInjector.Builder<LiveCastPublisherFragment> {
    }
  }
}
