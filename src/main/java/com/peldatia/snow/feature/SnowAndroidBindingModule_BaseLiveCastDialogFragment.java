/*
 * Declares the Dagger Android subcomponent and nested abstract Builder used to inject members into
 * BaseLiveCastDialogFragment instances.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.common.BaseLiveCastDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_BaseLiveCastDialogFragment {
  public interface BaseLiveCastDialogFragmentSubcomponent
      extends AndroidInjector<BaseLiveCastDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<BaseLiveCastDialogFragment> {
    }
  }
}
