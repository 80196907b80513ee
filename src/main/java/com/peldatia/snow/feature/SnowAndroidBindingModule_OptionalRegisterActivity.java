/*
 * Declares the Dagger Android subcomponent that injects the members of an
 * OptionalRegisterActivity; its nested abstract Builder seeds the activity instance and then
 * builds the subcomponent.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.intro.OptionalRegisterActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_OptionalRegisterActivity {
  /**
   * Subcomponent that injects the members of a OptionalRegisterActivity instance.
   */
  public interface OptionalRegisterActivitySubcomponent extends AndroidInjector<OptionalRegisterActivity> {
    abstract class Builder extends AndroidInjector.Builder<OptionalRegisterActivity> {
    }
  }
}
