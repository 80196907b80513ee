/*
 * Declares the Dagger Android subcomponent and nested abstract Builder used to inject members into
 * AddFromContactFragment instances.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.friends.newfriends.addfromcontact.AddFromContactFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_AddFromContactFragment {
  public interface AddFromContactFragmentSubcomponent
      extends AndroidInjector<AddFromContactFragment> {
    abstract class Builder extends AndroidInjector.Builder<AddFromContactFragment> {
    }
  }
}
