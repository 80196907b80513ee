/*
 * Nests an injector for CameraPreviewFragment, plus its builder, inside an abstract holder class
 * with no members of its own.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.camera.preview.CameraPreviewFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_CameraPreviewFragment {
  /**
   * Subcomponent that injects the members of a CameraPreviewFragment instance.
   */
  public interface CameraPreviewFragmentSubcomponent extends AndroidInjector<CameraPreviewFragment> {
    /**
     * Inherited create(fragment) seeds the instance before build.
     */
    abstract class Builder extends AndroidInjector.Builder<CameraPreviewFragment> {
    }
  }
}
