/*
 * Declares, in an otherwise empty abstract class, the ChangeProfileActivity injector and its
 * builder.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.settings.profile.ChangeProfileActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_ChangeProfileActivity {
  /**
   * Subcomponent that injects the members of a ChangeProfileActivity instance.
   */
  public interface ChangeProfileActivitySubcomponent extends AndroidInjector<ChangeProfileActivity> {
    /**
     * The activity must be seeded before build(); create does both.
     */
    abstract class Builder extends AndroidInjector.Builder<ChangeProfileActivity> {
    }
  }
}
