/*
 * Declares the Dagger Android subcomponent that injects the members of a
 * LiveCastPublisherActivity; the nested abstract Builder seeds the activity instance and then
 * builds the subcomponent from it.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.publisher.LiveCastPublisherActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastPublisherActivity {
  /**
   * Subcomponent that injects the members of a LiveCastPublisherActivity instance.
   */
  public interface LiveCastPublisherActivitySubcomponent extends AndroidInjector<LiveCastPublisherActivity> {
    abstract class Builder extends AndroidInjector.Builder<LiveCastPublisherActivity> {
    }
  }
}
