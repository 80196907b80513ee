package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.share.SnsShareFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_SnsShareFragment {
  /**
   * Subcomponent that injects the members of a SnsShareFragment instance.
   */
  public interface SnsShareFragmentSubcomponent extends AndroidInjector<SnsShareFragment> {
    abstract class Builder extends AndroidInjector.Builder<SnsShareFragment> {
    }
  }
}
