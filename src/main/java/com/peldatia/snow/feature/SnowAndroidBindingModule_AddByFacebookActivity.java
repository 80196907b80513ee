/*
 * Declares the Dagger Android subcomponent and nested abstract Builder used to inject members into
 * AddByFacebookActivity instances.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.friends.newfriends.addbyfacebook.AddByFacebookActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_AddByFacebookActivity {
  public interface AddByFacebookActivitySubcomponent
      extends AndroidInjector<AddByFacebookActivity> {
    abstract class Builder extends AndroidInjector.Builder<AddByFacebookActivity> {
    }
  }
}
