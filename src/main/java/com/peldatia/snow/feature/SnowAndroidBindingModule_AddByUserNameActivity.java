/*
 * Declares the Dagger Android subcomponent and nested abstract Builder used to inject members into
 * AddByUserNameActivity instances.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.friends.newfriends.addbyusername.AddByUserNameActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_AddByUserNameActivity {
  public interface AddByUserNameActivitySubcomponent
      extends AndroidInjector<AddByUserNameActivity> {
    abstract class Builder extends AndroidInjector.Builder<AddByUserNameActivity> {
    }
  }
}
