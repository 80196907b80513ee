/*
 * Declares the Dagger Android subcomponent and its abstract Builder, through which
 * AbsDialogFragment instances get their members injected.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.dialog.AbsDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_AbsDialogFragment {
  public interface AbsDialogFragmentSubcomponent
      extends AndroidInjector<AbsDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<AbsDialogFragment> {
    }
  }
}
