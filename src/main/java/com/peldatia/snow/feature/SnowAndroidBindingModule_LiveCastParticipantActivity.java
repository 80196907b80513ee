/*
 * Declares the Dagger Android subcomponent that fills the injected members of a
 * LiveCastParticipantActivity; the nested abstract Builder seeds the activity instance and builds
 * the subcomponent that injects it.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.participant.LiveCastParticipantActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastParticipantActivity {
  /**
   * Subcomponent that injects the members of a LiveCastParticipantActivity instance.
   */
  public interface LiveCastParticipantActivitySubcomponent extends AndroidInjector<LiveCastParticipantActivity> {
    abstract class Builder extends AndroidInjector.Builder<LiveCastParticipantActivity> {
    }
  }
}
