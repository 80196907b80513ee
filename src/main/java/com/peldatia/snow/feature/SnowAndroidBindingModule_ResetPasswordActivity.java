/*
 * Declares the Dagger Android subcomponent that injects the members of a ResetPasswordActivity;
 * its nested abstract Builder seeds the activity instance and then builds the subcomponent.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.settings.support.ResetPasswordActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_ResetPasswordActivity {
  /**
   * Subcomponent that injects the members of a ResetPasswordActivity instance.
   */
  public interface ResetPasswordActivitySubcomponent extends AndroidInjector<ResetPasswordActivity> {
    abstract class Builder extends AndroidInjector.Builder<ResetPasswordActivity> {
    }
  }
}
