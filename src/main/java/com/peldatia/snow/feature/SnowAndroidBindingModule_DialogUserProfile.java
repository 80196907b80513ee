package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.dialog.profile.DialogUserProfile;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_DialogUserProfile {
  /**
   * Subcomponent that injects the members of a DialogUserProfile instance.
   */
  public interface DialogUserProfileSubcomponent extends AndroidInjector<DialogUserProfile> {
    abstract class Builder extends AndroidInjector.Builder<DialogUserProfile> {
    }
  }
}
