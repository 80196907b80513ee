/*
 * Declares the Dagger Android subcomponent, with its abstract Builder, through which
 * AbstractBaseMyStoryPlayDialogFragment instances and their subclasses get their members injected.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.view.playview.AbstractBaseMyStoryPlayDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_AbstractBaseMyStoryPlayDialogFragment {
  public interface AbstractBaseMyStoryPlayDialogFragmentSubcomponent
      extends AndroidInjector<AbstractBaseMyStoryPlayDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<AbstractBaseMyStoryPlayDialogFragment> {
    }
  }
}
