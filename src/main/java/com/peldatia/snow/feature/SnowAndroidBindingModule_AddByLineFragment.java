/*
 * Declares the Dagger Android subcomponent and its abstract Builder that inject members into
 * AddByLineFragment instances.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.friends.newfriends.addbyline.AddByLineFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_AddByLineFragment {
  public interface AddByLineFragmentSubcomponent
      extends AndroidInjector<AddByLineFragment> {
    abstract class Builder extends AndroidInjector.Builder<AddByLineFragment> {
    }
  }
}
