package com.peldatia.snow.feature;

import com.peldatia.snow.feature.intro.SmsAuthActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_SmsAuthActivity {
  /**
   * Subcomponent that injects the members of a SmsAuthActivity instance.
   */
  public interface SmsAuthActivitySubcomponent extends AndroidInjector<SmsAuthActivity> {
    abstract class Builder extends AndroidInjector.Builder<SmsAuthActivity> {
    }
  }
}
