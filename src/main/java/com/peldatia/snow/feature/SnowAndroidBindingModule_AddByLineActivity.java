/*
 * Declares the Dagger Android subcomponent and its abstract Builder that inject members into
 * AddByLineActivity instances.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.friends.newfriends.addbyline.AddByLineActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_AddByLineActivity {
  public interface AddByLineActivitySubcomponent
      extends AndroidInjector<AddByLineActivity> {
    abstract class Builder extends AndroidInjector.Builder<AddByLineActivity> {
    }
  }
}
