/*
 * Wraps the LiveCastEditPublisherSnsIdFragment injector and its builder in an abstract holder
 * class that has no members of its own.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherSnsIdFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastEditPublisherSnsIdFragment {
  /**
   * Subcomponent that injects the members of a LiveCastEditPublisherSnsIdFragment instance.
   */
  public interface LiveCastEditPublisherSnsIdFragmentSubcomponent extends AndroidInjector<LiveCastEditPublisherSnsIdFragment> {
    /**
     * Use create(fragment), or call seedInstance before build().
     */
    abstract class Builder extends AndroidInjector.Builder<LiveCastEditPublisherSnsIdFragment> {
    }
  }
}
