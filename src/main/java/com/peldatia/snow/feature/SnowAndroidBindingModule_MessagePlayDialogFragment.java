/*
 * Declares the Dagger Android subcomponent that fills the injected members of a
 * MessagePlayDialogFragment; Dagger creates it through the nested abstract Builder, seeded with
 * the dialog instance.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.view.playview.MessagePlayDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_MessagePlayDialogFragment {
  /**
   * Subcomponent that injects the members of a MessagePlayDialogFragment instance.
   */
  public interface MessagePlayDialogFragmentSubcomponent extends AndroidInjector<MessagePlayDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<MessagePlayDialogFragment> {
    }
  }
}
