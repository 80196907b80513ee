/*
 * Injects the child-fragment injector into a ShareSnsDialogFragment. The provider captured by
 * create() or the constructor is passed, with the fragment, to
 * SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector on each injectMembers call.
 */
package com.peldatia.nb.common.component.dialog.share;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ShareSnsDialogFragment_MembersInjector implements MembersInjector<ShareSnsDialogFragment>{
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

  public ShareSnsDialogFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider) {  
    // This check runs only when Java assertions are enabled.
    assert dispatchingAndroidInjectorProvider != null;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<ShareSnsDialogFragment> create(Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider) {  
      return new ShareSnsDialogFragment_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(ShareSnsDialogFragment instance) {  
    // A null fragment is rejected with a NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, dispatchingAndroidInjectorProvider);
  }

}
