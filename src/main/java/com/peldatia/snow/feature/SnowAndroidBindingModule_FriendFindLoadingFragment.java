/*
 * Nests the FriendFindLoadingFragment injector and its builder in an otherwise empty abstract
 * holder class.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.intro.FriendFindLoadingFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_FriendFindLoadingFragment {
  /**
   * Subcomponent that injects the members of a FriendFindLoadingFragment instance.
   */
  public interface FriendFindLoadingFragmentSubcomponent extends AndroidInjector<FriendFindLoadingFragment> {
    /**
     * Adds no members; inherited create(fragment) calls seedInstance, then build.
     */
    abstract class Builder extends AndroidInjector.Builder<FriendFindLoadingFragment> {
    }
  }
}
