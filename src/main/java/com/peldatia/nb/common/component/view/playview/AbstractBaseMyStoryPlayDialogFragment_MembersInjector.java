/*
 * Fills the Dagger-injected members of AbstractBaseMyStoryPlayDialogFragment. create wraps a
 * provider of the child fragment injector, and injectMembers passes that provider to
 * SnowCustomDialogFragment_MembersInjector, which sets the child fragment injector on the
 * instance.
 */
package com.peldatia.nb.common.component.view.playview;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AbstractBaseMyStoryPlayDialogFragment_MembersInjector
    implements MembersInjector<AbstractBaseMyStoryPlayDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider;

  public AbstractBaseMyStoryPlayDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider) {
    // This check runs only when JVM assertions are enabled.
    assert childInjectorProvider != null;
    this.childInjectorProvider = childInjectorProvider;
  }

  public static MembersInjector<AbstractBaseMyStoryPlayDialogFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider) {
    return new AbstractBaseMyStoryPlayDialogFragment_MembersInjector(childInjectorProvider);
  }

  @Override
  public void injectMembers(AbstractBaseMyStoryPlayDialogFragment instance) {
    // A null target fails at once with a clear message instead of failing later inside the
    // delegated call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(
        instance, childInjectorProvider);
  }
}
