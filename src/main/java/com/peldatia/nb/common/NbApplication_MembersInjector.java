/*
 * Copies the two dispatching injectors into an NbApplication's @Inject fields, fetching each from
 * its Provider on every injectMembers call. create is a static factory that does the same as the
 * constructor. The target fields are package-visible, so this class, in the same package, assigns
 * them directly.
 */
package com.peldatia.nb.common;

import android.app.Activity;
import android.app.Service;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class NbApplication_MembersInjector implements MembersInjector<NbApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;

  public NbApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in injectMembers.
    assert activityInjectorProvider != null;
    this.activityInjectorProvider = activityInjectorProvider;
    assert serviceInjectorProvider != null;
    this.serviceInjectorProvider = serviceInjectorProvider;
  }

  public static MembersInjector<NbApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider) {
    return new NbApplication_MembersInjector(activityInjectorProvider, serviceInjectorProvider);
  }

  @Override
  public void injectMembers(NbApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked again on each call, so the fields take whatever the providers return
    // at that moment.
    instance.activityInjector = activityInjectorProvider.get();
    instance.serviceInjector = serviceInjectorProvider.get();
  }
}
