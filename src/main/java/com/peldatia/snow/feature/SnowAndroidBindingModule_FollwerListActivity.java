/*
 * Declares the FollwerListActivity injector and its builder, nested in an abstract class that has
 * no members of its own.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.friends.followerlist.FollwerListActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_FollwerListActivity {
  /**
   * Subcomponent that injects the members of a FollwerListActivity instance.
   */
  public interface FollwerListActivitySubcomponent extends AndroidInjector<FollwerListActivity> {
    /**
     * create(activity) seeds, then builds.
     */
    abstract class Builder extends AndroidInjector.Builder<FollwerListActivity> {
    }
  }
}
