package com.peldatia.snow.feature;

import com.peldatia.snow.feature.intro.login.EmailLoginActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_EmailLoginActivity {
  /**
   * Subcomponent that injects the members of a EmailLoginActivity instance.
   */
  public interface EmailLoginActivitySubcomponent extends AndroidInjector<EmailLoginActivity> {
    abstract class Builder extends AndroidInjector.Builder<EmailLoginActivity> {
    }
  }
}
