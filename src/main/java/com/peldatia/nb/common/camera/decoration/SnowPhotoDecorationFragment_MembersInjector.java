/*
 * Injects a SnowPhotoDecorationFragment. Each injectMembers call passes the stored provider to the
 * dialog superclass's child fragment injector helper, and create is a static factory that builds
 * the same injector as the constructor.
 */
package com.peldatia.nb.common.camera.decoration;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SnowPhotoDecorationFragment_MembersInjector implements MembersInjector<SnowPhotoDecorationFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> injectorProvider;

  public SnowPhotoDecorationFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider) {
    // The assert runs only when assertions are enabled, so otherwise a null provider is stored
    // without a check.
    assert injectorProvider != null;
    this.injectorProvider = injectorProvider;
  }

  public static MembersInjector<SnowPhotoDecorationFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider) {
    return new SnowPhotoDecorationFragment_MembersInjector(injectorProvider);
  }

  @Override
  public void injectMembers(SnowPhotoDecorationFragment instance) {
    // A null instance fails with an exception instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, injectorProvider);
  }
}
