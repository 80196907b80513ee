/*
 * Supplies member injection for DialogLiveCastError through a Provider of the fragment dispatching
 * injector. create and the constructor only hold the provider. injectMembers rejects a null
 * instance with a NullPointerException; otherwise it passes the instance and the provider itself,
 * not a resolved value, to injectChildFragmentInjector.
 */
package com.peldatia.snow.feature.livecast.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DialogLiveCastError_MembersInjector implements MembersInjector<DialogLiveCastError> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider;

  public DialogLiveCastError_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider) {
    // This check only runs when Java assertions are enabled.
    assert dispatchingInjectorProvider != null;
    this.dispatchingInjectorProvider = dispatchingInjectorProvider;
  }

  public static MembersInjector<DialogLiveCastError> create(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider) {
    return new DialogLiveCastError_MembersInjector(dispatchingInjectorProvider);
  }

  @Override
  public void injectMembers(DialogLiveCastError instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, dispatchingInjectorProvider);
  }
}
