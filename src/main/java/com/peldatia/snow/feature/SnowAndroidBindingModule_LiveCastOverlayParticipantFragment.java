/*
 * Declares the Dagger Android subcomponent for member injection into a
 * LiveCastOverlayParticipantFragment; the nested abstract Builder extends AndroidInjector.Builder,
 * so the fragment instance is seeded first and the subcomponent built from it.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.participant.LiveCastOverlayParticipantFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastOverlayParticipantFragment {
  /**
   * Subcomponent that injects the members of a LiveCastOverlayParticipantFragment instance.
   */
  public interface LiveCastOverlayParticipantFragmentSubcomponent extends AndroidInjector<LiveCastOverlayParticipantFragment> {
    abstract class Builder extends AndroidInjector.Builder<LiveCastOverlayParticipantFragment> {
    }
  }
}
