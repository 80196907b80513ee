/*
 * Declares the Dagger Android subcomponent that injects the members of a
 * SnowPhotoDecorationFragment; its nested abstract Builder, an AndroidInjector.Builder, seeds the
 * fragment instance and builds the subcomponent.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.camera.decoration.SnowPhotoDecorationFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_SnowPhotoDecorationFragment {
  /**
   * Subcomponent that injects the members of a SnowPhotoDecorationFragment instance.
   */
  public interface SnowPhotoDecorationFragmentSubcomponent extends AndroidInjector<SnowPhotoDecorationFragment> {
    abstract class Builder extends AndroidInjector.Builder<SnowPhotoDecorationFragment> {
    }
  }
}
