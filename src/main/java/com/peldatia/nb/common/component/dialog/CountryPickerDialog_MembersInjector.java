/*
 * Dagger members injector for CountryPickerDialog. create stores a provider of the fragment
 * dispatching injector. injectMembers throws NullPointerException on a null instance and otherwise
 * passes the provider to the parent class's injector, which sets the inherited child-fragment
 * injector. The picker itself has no injected fields.
 */
package com.peldatia.nb.common.component.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CountryPickerDialog_MembersInjector implements MembersInjector<CountryPickerDialog> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider;

  public CountryPickerDialog_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider) {
    // Only evaluated when the JVM runs with assertions enabled.
    assert dispatchingInjectorProvider != null;
    this.dispatchingInjectorProvider = dispatchingInjectorProvider;
  }

  public static MembersInjector<CountryPickerDialog> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider) {
    return new CountryPickerDialog_MembersInjector(dispatchingInjectorProvider);
  }

  @Override
  public void injectMembers(CountryPickerDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Delegates to the parent class's static helper, since the injected field is declared there.
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, dispatchingInjectorProvider);
  }
}
