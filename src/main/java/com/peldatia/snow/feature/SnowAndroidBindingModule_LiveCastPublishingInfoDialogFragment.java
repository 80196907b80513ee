/*
 * Declares the Dagger Android subcomponent that injects the members of a
 * LiveCastPublishingInfoDialogFragment; its nested abstract Builder, an AndroidInjector.Builder,
 * receives the dialog fragment as seed instance and then builds the subcomponent.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.publisher.LiveCastPublishingInfoDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastPublishingInfoDialogFragment {
  /**
   * Subcomponent that injects the members of a LiveCastPublishingInfoDialogFragment instance.
   */
  public interface LiveCastPublishingInfoDialogFragmentSubcomponent extends AndroidInjector<LiveCastPublishingInfoDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<LiveCastPublishingInfoDialogFragment> {
    }
  }
}
