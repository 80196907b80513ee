/*
 * Declares, in an otherwise empty abstract class, the CommonProgressDialogFragment injector and
 * the builder that creates it.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_CommonProgressDialogFragment {
  /**
   * Subcomponent that injects the members of a CommonProgressDialogFragment instance.
   */
  public interface CommonProgressDialogFragmentSubcomponent extends AndroidInjector<CommonProgressDialogFragment> {
    /**
     * The dialog must be seeded before build(); create does both in order.
     */
    abstract class Builder extends AndroidInjector.Builder<CommonProgressDialogFragment> {
    }
  }
}
