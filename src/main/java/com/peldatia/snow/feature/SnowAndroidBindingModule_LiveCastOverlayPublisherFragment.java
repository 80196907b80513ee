/*
 * Declares the Dagger Android subcomponent that injects the members of a
 * LiveCastOverlayPublisherFragment; its nested abstract Builder, an AndroidInjector.Builder,
 * receives the fragment as seed instance and then builds the subcomponent.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.publisher.LiveCastOverlayPublisherFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastOverlayPublisherFragment {
  /**
   * Subcomponent that injects the members of a LiveCastOverlayPublisherFragment instance.
   */
  public interface LiveCastOverlayPublisherFragmentSubcomponent extends AndroidInjector<LiveCastOverlayPublisherFragment> {
    abstract class Builder extends AndroidInjector.Builder<LiveCastOverlayPublisherFragment> {
    }
  }
}
