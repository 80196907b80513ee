/*
 * Injects dependencies into the public-setting fragment for Dagger. A provider of the fragment
 * injector is given at construction, either directly or through create, and each injectMembers
 * call hands it to the dialog base class's injector so the fragment can inject its child
 * fragments.
 */
package com.peldatia.snow.feature.livecast.publisher.setting;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LivePublicSettingFragment_MembersInjector implements MembersInjector<LivePublicSettingFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public LivePublicSettingFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {  
    // Checked only when Java assertions are enabled.
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<LivePublicSettingFragment> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {  
      return new LivePublicSettingFragment_MembersInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(LivePublicSettingFragment instance) {  
    // A null target is rejected before any injection is tried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjectorProvider);
  }
}
