/*
 * Declares the Dagger Android subcomponent for member injection into a
 * LiveCastParticipantFragment; its nested abstract Builder extends AndroidInjector.Builder, taking
 * the fragment as seed before the subcomponent is built.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.participant.LiveCastParticipantFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastParticipantFragment {
  /**
   * Subcomponent that injects the members of a LiveCastParticipantFragment instance.
   */
  public interface LiveCastParticipantFragmentSubcomponent extends AndroidInjector<LiveCastParticipantFragment> {
    abstract class Builder extends AndroidInjector.Builder<LiveCastParticipantFragment> {
    }
  }
}
