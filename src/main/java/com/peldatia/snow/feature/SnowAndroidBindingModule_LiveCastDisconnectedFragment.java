/*
 * Wraps the LiveCastDisconnectedFragment injector and its builder in an abstract class that
 * declares no members of its own.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.publisher.LiveCastDisconnectedFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastDisconnectedFragment {
  /**
   * Subcomponent that injects the members of a LiveCastDisconnectedFragment instance.
   */
  public interface LiveCastDisconnectedFragmentSubcomponent extends AndroidInjector<LiveCastDisconnectedFragment> {
    /**
     * Inherited create(fragment) seeds the instance, then builds.
     */
    abstract class Builder extends AndroidInjector.Builder<LiveCastDisconnectedFragment> {
    }
  }
}
