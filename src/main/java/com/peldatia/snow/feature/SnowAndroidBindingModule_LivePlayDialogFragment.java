/*
 * Declares the Dagger Android subcomponent that injects the members of a LivePlayDialogFragment;
 * its nested abstract Builder seeds the dialog fragment instance and then builds the subcomponent.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.view.playview.LivePlayDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LivePlayDialogFragment {
  /**
   * Subcomponent that injects the members of a LivePlayDialogFragment instance.
   */
  public interface LivePlayDialogFragmentSubcomponent extends AndroidInjector<LivePlayDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<LivePlayDialogFragment> {
    }
  }
}
