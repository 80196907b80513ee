/*
 * Declares the Dagger Android subcomponent that injects the members of a
 * LocationPermissionDialogFragment; its nested abstract Builder, an AndroidInjector.Builder, seeds
 * the dialog fragment instance and builds the subcomponent.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.dialog.LocationPermissionDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LocationPermissionDialogFragment {
  /**
   * Subcomponent that injects the members of a LocationPermissionDialogFragment instance.
   */
  public interface LocationPermissionDialogFragmentSubcomponent extends AndroidInjector<LocationPermissionDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<LocationPermissionDialogFragment> {
    }
  }
}
