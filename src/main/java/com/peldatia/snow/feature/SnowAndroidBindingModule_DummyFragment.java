package com.peldatia.snow.feature;

import com.peldatia.nb.common.object.DummyFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_DummyFragment {
  /**
   * Subcomponent that injects the members of a DummyFragment instance.
   */
  public interface DummyFragmentSubcomponent extends AndroidInjector<DummyFragment> {
    abstract class Builder extends AndroidInjector.Builder<DummyFragment> {
    }
  }
}
