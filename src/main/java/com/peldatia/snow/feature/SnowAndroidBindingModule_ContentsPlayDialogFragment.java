/*
 * Nests the ContentsPlayDialogFragment injector and its builder inside an abstract class that
 * declares no members itself.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.view.playview.ContentsPlayDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_ContentsPlayDialogFragment {
  /**
   * Subcomponent that injects the members of a ContentsPlayDialogFragment instance.
   */
  public interface ContentsPlayDialogFragmentSubcomponent extends AndroidInjector<ContentsPlayDialogFragment> {
    /**
     * Empty body; the inherited create(dialog) seeds, then builds.
     */
    abstract class Builder extends AndroidInjector.Builder<ContentsPlayDialogFragment> {
    }
  }
}
