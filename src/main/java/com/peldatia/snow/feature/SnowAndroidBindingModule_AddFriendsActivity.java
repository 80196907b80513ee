/*
 * Declares the Dagger Android subcomponent and its abstract Builder that inject members into
 * AddFriendsActivity instances.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.friends.newfriends.addfriends.AddFriendsActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_AddFriendsActivity {
  public interface AddFriendsActivitySubcomponent
      extends AndroidInjector<AddFriendsActivity> {
    abstract class Builder extends AndroidInjector.Builder<AddFriendsActivity> {
    }
  }
}
