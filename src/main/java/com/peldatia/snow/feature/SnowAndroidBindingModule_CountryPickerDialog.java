package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.dialog.CountryPickerDialog;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_CountryPickerDialog {
  /**
   * Subcomponent that injects the members of a CountryPickerDialog instance.
   */
  public interface CountryPickerDialogSubcomponent extends AndroidInjector<CountryPickerDialog> {
    abstract class Builder extends AndroidInjector.Builder<CountryPickerDialog> {
    }
  }
}
