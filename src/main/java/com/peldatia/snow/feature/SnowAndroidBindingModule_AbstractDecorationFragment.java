/*
 * Declares the Dagger Android subcomponent and nested abstract Builder used to inject members into
 * AbstractDecorationFragment instances.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.camera.decoration.AbstractDecorationFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_AbstractDecorationFragment {
  public interface AbstractDecorationFragmentSubcomponent
      extends AndroidInjector<AbstractDecorationFragment> {
    abstract class Builder extends AndroidInjector.Builder<AbstractDecorationFragment> {
    }
  }
}
