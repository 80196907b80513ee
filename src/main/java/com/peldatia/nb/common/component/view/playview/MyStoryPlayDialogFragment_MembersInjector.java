/*
 * Dagger members injector for the fragment. It keeps a provider of the fragment
 * DispatchingAndroidInjector, and injectMembers passes that provider to the base dialog injector,
 * which sets the child fragment injector on the instance.
 */
package com.peldatia.nb.common.component.view.playview;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MyStoryPlayDialogFragment_MembersInjector implements MembersInjector<MyStoryPlayDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> injectorProvider;

  public MyStoryPlayDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider) {
    assert injectorProvider != null;
    this.injectorProvider = injectorProvider;
  }

  public static MembersInjector<MyStoryPlayDialogFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider) {
    return new MyStoryPlayDialogFragment_MembersInjector(injectorProvider);
  }

  @Override
  public void injectMembers(MyStoryPlayDialogFragment instance) {
    // A null instance throws NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, injectorProvider);
  }
}
