/*
 * Gives VoipGuideDialogFragment its child fragment injector by passing the instance and the held
 * provider to SnowCustomDialogFragment_MembersInjector. create simply calls the constructor.
 */
package com.peldatia.nb.common.component.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class VoipGuideDialogFragment_MembersInjector
    implements MembersInjector<VoipGuideDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider;

  public VoipGuideDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider) {
    // Without assertions enabled this check is skipped, and a null provider is stored as it is.
    assert androidInjectorProvider != null;
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<VoipGuideDialogFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider) {
    return new VoipGuideDialogFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(VoipGuideDialogFragment instance) {
    // Null instances are rejected with NullPointerException before the delegate is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, androidInjectorProvider);
  }
}
