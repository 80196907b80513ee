/*
 * Declares the Dagger Android subcomponent that injects the members of a
 * SnowVideoDecorationFragment; its nested abstract Builder, an AndroidInjector.Builder, seeds the
 * fragment instance and then builds the subcomponent.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.camera.decoration.SnowVideoDecorationFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_SnowVideoDecorationFragment {
  /**
   * Subcomponent that injects the members of a SnowVideoDecorationFragment instance.
   */
  public interface SnowVideoDecorationFragmentSubcomponent extends AndroidInjector<SnowVideoDecorationFragment> {
    abstract class Builder extends AndroidInjector.Builder<SnowVideoDecorationFragment> {
    }
  }
}
