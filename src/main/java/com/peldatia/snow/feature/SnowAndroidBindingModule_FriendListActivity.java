package com.peldatia.snow.feature;

import com.peldatia.snow.feature.friends.friendlist.FriendListActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_FriendListActivity {
  /**
   * Subcomponent that injects the members of a FriendListActivity instance.
   */
  public interface FriendListActivitySubcomponent extends AndroidInjector<FriendListActivity> {
    abstract class Builder extends AndroidInjector.Builder<FriendListActivity> {
    }
  }
}
