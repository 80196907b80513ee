/*
 * Declares the Dagger Android subcomponent that fills the injected members of a
 * ReportDialogFragment; the nested abstract Builder takes the dialog instance as seed and builds
 * the subcomponent.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.dialog.ReportDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_ReportDialogFragment {
  /**
   * Subcomponent that injects the members of a ReportDialogFragment instance.
   */
  public interface ReportDialogFragmentSubcomponent extends AndroidInjector<ReportDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<ReportDialogFragment> {
    }
  }
}
