/*
 * Dagger members injector for the fragment, built from two providers and applied to one instance
 * at a time. It first installs the child fragment injector and then the event bus, each through
 * the injector of the superclass that declares the field.
 */
package com.peldatia.snow.feature.friends.newfriends.addfromcontact;

import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class AddFromContactFragment_MembersInjector implements MembersInjector<AddFromContactFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> androidInjector;

  private final Provider<SnowBus> snowBus;

  public AddFromContactFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjector, Provider<SnowBus> snowBus) {
    assert androidInjector != null;
    this.androidInjector = androidInjector;
    assert snowBus != null;
    this.snowBus = snowBus;
  }

  public static MembersInjector<AddFromContactFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjector, Provider<SnowBus> snowBus) {
    return new AddFromContactFragment_MembersInjector(androidInjector, snowBus);
  }

  @Override
  public void injectMembers(AddFromContactFragment instance) {
    // Injecting into null fails at once with a NullPointerException rather than later inside the
    // superclass injectors.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, androidInjector);
    BaseFragment_MembersInjector.injectSnowBus(
        instance, snowBus);
  }
}
