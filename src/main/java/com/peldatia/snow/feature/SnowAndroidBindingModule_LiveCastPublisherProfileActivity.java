/*
 * Declares the Dagger Android subcomponent that fills the injected members of a
 * LiveCastPublisherProfileActivity; Dagger creates it through the nested abstract Builder, which
 * takes the activity instance as its seed.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.profile.LiveCastPublisherProfileActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastPublisherProfileActivity {
  /**
   * Subcomponent that injects the members of a LiveCastPublisherProfileActivity instance.
   */
  public interface LiveCastPublisherProfileActivitySubcomponent extends AndroidInjector<LiveCastPublisherProfileActivity> {
    abstract class Builder extends AndroidInjector.Builder<LiveCastPublisherProfileActivity> {
    }
  }
}
