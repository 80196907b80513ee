/*
 * Dagger members injector for the profile dialog. injectMembers rejects a null instance with
 * NullPointerException, then hands the instance and the stored provider to the
 * SnowCustomDialogFragment injector, which sets the child fragment injector.
 */
package com.peldatia.nb.common.component.dialog.friend;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FriendProfileDialogFragment_MembersInjector implements MembersInjector<FriendProfileDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider;

  public FriendProfileDialogFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider) {  

    // The assert only checks when assertions are enabled at runtime, so otherwise a null provider
    // is stored as is.
    assert childInjectorProvider != null;
    this.childInjectorProvider = childInjectorProvider;
  }

  public static MembersInjector<FriendProfileDialogFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider) {
      return new FriendProfileDialogFragment_MembersInjector(childInjectorProvider);
  }

  @Override
  public void injectMembers(FriendProfileDialogFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
     SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, childInjectorProvider);
  }
}
