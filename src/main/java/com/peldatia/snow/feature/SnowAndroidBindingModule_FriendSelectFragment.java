/*
 * Holds the FriendSelectFragment injector interface and its builder in an otherwise empty abstract
 * class.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.friends.select.FriendSelectFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_FriendSelectFragment {
  /**
   * Subcomponent that injects the members of a FriendSelectFragment instance.
   */
  public interface FriendSelectFragmentSubcomponent extends AndroidInjector<FriendSelectFragment> {
    /**
     * Empty body; inherited create(fragment) seeds the instance, then builds.
     */
    abstract class Builder extends AndroidInjector.Builder<FriendSelectFragment> {
    }
  }
}
