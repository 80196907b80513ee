package com.peldatia.snow.feature;

import com.peldatia.snow.feature.friends.friendlist.FriendListFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_FriendListFragment {
  /**
   * Subcomponent that injects the members of a FriendListFragment instance.
   */
  public interface FriendListFragmentSubcomponent extends AndroidInjector<FriendListFragment> {
    abstract class Builder extends AndroidInjector.Builder<FriendListFragment> {
    }
  }
}
