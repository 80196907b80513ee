/*
 * Declares the Dagger Android subcomponent for member injection into a ShareSnsDialogFragment; the
 * nested abstract Builder seeds the dialog fragment instance and builds the subcomponent from it.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.dialog.share.ShareSnsDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_ShareSnsDialogFragment {
  /**
   * Subcomponent that injects the members of a ShareSnsDialogFragment instance.
   */
  public interface ShareSnsDialogFragmentSubcomponent extends AndroidInjector<ShareSnsDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<ShareSnsDialogFragment> {
    }
  }
}
