/*
 * Keeps the FriendSelectActivity injector and its builder inside an abstract class that declares
 * nothing else.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.friends.select.FriendSelectActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_FriendSelectActivity {
  /**
   * Subcomponent that injects the members of a FriendSelectActivity instance.
   */
  public interface FriendSelectActivitySubcomponent extends AndroidInjector<FriendSelectActivity> {
    /**
     * Seed the activity first; build() comes after, and create does both.
     */
    abstract class Builder extends AndroidInjector.Builder<FriendSelectActivity> {
    }
  }
}
