/*
 * Declares the LiveCastEndPublisherFragment injector and its builder, nested in an otherwise empty
 * abstract holder class.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.end.LiveCastEndPublisherFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastEndPublisherFragment {
  /**
   * Subcomponent that injects the members of a LiveCastEndPublisherFragment instance.
   */
  public interface LiveCastEndPublisherFragmentSubcomponent extends AndroidInjector<LiveCastEndPublisherFragment> {
    /**
     * Adds nothing; seed the fragment before build(), or call create.
     */
    abstract class Builder extends AndroidInjector.Builder<LiveCastEndPublisherFragment> {
    }
  }
}
