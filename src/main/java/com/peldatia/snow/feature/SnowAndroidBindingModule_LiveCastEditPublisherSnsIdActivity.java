/*
 * Nests the injector for LiveCastEditPublisherSnsIdActivity and the builder that creates it in an
 * abstract class with nothing else declared.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherSnsIdActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastEditPublisherSnsIdActivity {
  /**
   * Subcomponent that injects the members of a LiveCastEditPublisherSnsIdActivity instance.
   */
  public interface LiveCastEditPublisherSnsIdActivitySubcomponent extends AndroidInjector<LiveCastEditPublisherSnsIdActivity> {
    /**
     * The activity must be seeded before build(); create does both.
     */
    abstract class Builder extends AndroidInjector.Builder<LiveCastEditPublisherSnsIdActivity> {
    }
  }
}
