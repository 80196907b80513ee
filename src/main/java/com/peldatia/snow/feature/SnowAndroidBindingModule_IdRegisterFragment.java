package com.peldatia.snow.feature;

import com.peldatia.snow.feature.intro.IdRegisterFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_IdRegisterFragment {
  /**
   * Subcomponent that injects the members of a IdRegisterFragment instance.
   */
  public interface IdRegisterFragmentSubcomponent extends AndroidInjector<IdRegisterFragment> {
    abstract class Builder extends AndroidInjector.Builder<IdRegisterFragment> {
    }
  }
}
