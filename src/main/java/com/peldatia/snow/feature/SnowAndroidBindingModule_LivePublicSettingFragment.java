/*
 * Declares the Dagger Android subcomponent for member injection into a LivePublicSettingFragment;
 * the nested abstract Builder extends AndroidInjector.Builder, taking the fragment as seed before
 * the subcomponent is built.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.publisher.setting.LivePublicSettingFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LivePublicSettingFragment {
  /**
   * Subcomponent that injects the members of a LivePublicSettingFragment instance.
   */
  public interface LivePublicSettingFragmentSubcomponent extends AndroidInjector<LivePublicSettingFragment> {
    abstract class Builder extends AndroidInjector.Builder<LivePublicSettingFragment> {
    }
  }
}
