/*
 * Injects the child-fragment injector into a FriendSettingDialogFragment. The constructor and
 * create() only capture the DispatchingAndroidInjector provider, and each injectMembers call
 * passes the fragment and that provider to
 * SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector.
 */
package com.peldatia.nb.common.component.dialog.friend;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FriendSettingDialogFragment_MembersInjector implements MembersInjector<FriendSettingDialogFragment>{
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

  public FriendSettingDialogFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider) {  
    // This null check on the provider runs only when Java assertions are enabled, while
    // injectMembers checks its instance argument separately.
    assert dispatchingAndroidInjectorProvider != null;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<FriendSettingDialogFragment> create(Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider) {  
      return new FriendSettingDialogFragment_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(FriendSettingDialogFragment instance) {  
    // A null fragment fails fast with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, dispatchingAndroidInjectorProvider);
  }

}
