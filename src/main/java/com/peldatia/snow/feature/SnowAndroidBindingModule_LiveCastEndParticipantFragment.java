/*
 * Keeps the LiveCastEndParticipantFragment injector and its builder in an abstract class that
 * declares nothing else.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.end.LiveCastEndParticipantFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastEndParticipantFragment {
  /**
   * Subcomponent that injects the members of a LiveCastEndParticipantFragment instance.
   */
  public interface LiveCastEndParticipantFragmentSubcomponent extends AndroidInjector<LiveCastEndParticipantFragment> {
    /**
     * Inherited create(fragment) seeds the instance before build runs.
     */
    abstract class Builder extends AndroidInjector.Builder<LiveCastEndParticipantFragment> {
    }
  }
}
