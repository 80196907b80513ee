package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.dialog.DialogLiveCastError;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_DialogLiveCastError {
  /**
   * Subcomponent that injects the members of a DialogLiveCastError instance.
   */
  public interface DialogLiveCastErrorSubcomponent extends AndroidInjector<DialogLiveCastError> {
    abstract class Builder extends AndroidInjector.Builder<DialogLiveCastError> {
    }
  }
}
