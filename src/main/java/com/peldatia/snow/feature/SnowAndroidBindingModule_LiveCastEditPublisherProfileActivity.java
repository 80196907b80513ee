/*
 * Declares, nested in an otherwise empty abstract class, the injector for
 * LiveCastEditPublisherProfileActivity together with the builder that creates it.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherProfileActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastEditPublisherProfileActivity {
  /**
   * Subcomponent that injects the members of a LiveCastEditPublisherProfileActivity instance.
   */
  public interface LiveCastEditPublisherProfileActivitySubcomponent extends AndroidInjector<LiveCastEditPublisherProfileActivity> {
    /**
     * Seed the activity before build(), or use create.
     */
    abstract class Builder extends AndroidInjector.Builder<LiveCastEditPublisherProfileActivity> {
    }
  }
}
