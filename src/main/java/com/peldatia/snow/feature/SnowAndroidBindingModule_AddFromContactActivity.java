/*
 * Declares the Dagger Android subcomponent and nested abstract Builder used to inject members into
 * AddFromContactActivity instances.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.friends.newfriends.addfromcontact.AddFromContactActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_AddFromContactActivity {
  public interface AddFromContactActivitySubcomponent
      extends AndroidInjector<AddFromContactActivity> {
    abstract class Builder extends AndroidInjector.Builder<AddFromContactActivity> {
    }
  }
}
