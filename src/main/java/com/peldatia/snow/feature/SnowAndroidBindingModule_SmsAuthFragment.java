package com.peldatia.snow.feature;

import com.peldatia.snow.feature.intro.SmsAuthFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_SmsAuthFragment {
  /**
   * Subcomponent that injects the members of a SmsAuthFragment instance.
   */
  public interface SmsAuthFragmentSubcomponent extends AndroidInjector<SmsAuthFragment> {
    abstract class Builder extends AndroidInjector.Builder<SmsAuthFragment> {
    }
  }
}
