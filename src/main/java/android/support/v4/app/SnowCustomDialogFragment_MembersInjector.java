/*
 * Fills the childFragmentInjector field of a SnowCustomDialogFragment from a Provider, either
 * through an injector instance built by create or through the static injectChildFragmentInjector.
 * The provider is asked for a value on every injection, so whether dialogs share one injector
 * depends on that provider.
 */
package android.support.v4.app;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects the child fragment injector of a SnowCustomDialogFragment. Subclass injectors call the
 * static injectChildFragmentInjector.
 */
public final class SnowCustomDialogFragment_MembersInjector implements MembersInjector<SnowCustomDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public SnowCustomDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    assert childFragmentInjectorProvider != null;
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<SnowCustomDialogFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new SnowCustomDialogFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(SnowCustomDialogFragment instance) {
    // A null instance fails at once with this message; the static injectChildFragmentInjector
    // makes no such check before writing the field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
  }

  public static void injectChildFragmentInjector(
      SnowCustomDialogFragment instance,
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
  }
}
