/*
 * Holds the LiveCastEditPublisherProfileFragment injector and its builder inside an abstract class
 * that declares no other members of its own.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherProfileFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastEditPublisherProfileFragment {
  /**
   * Subcomponent that injects the members of a LiveCastEditPublisherProfileFragment instance.
   */
  public interface LiveCastEditPublisherProfileFragmentSubcomponent extends AndroidInjector<LiveCastEditPublisherProfileFragment> {
    /**
     * Empty body; inherited create(fragment) seeds, then builds.
     */
    abstract class Builder extends AndroidInjector.Builder<LiveCastEditPublisherProfileFragment> {
    }
  }
}
