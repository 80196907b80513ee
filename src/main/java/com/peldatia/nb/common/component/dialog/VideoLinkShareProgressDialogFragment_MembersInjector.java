/*
 * Supplies VideoLinkShareProgressDialogFragment with its child fragment injector by handing the
 * instance and the stored provider to SnowCustomDialogFragment_MembersInjector. create and the
 * constructor are interchangeable ways to build this injector.
 */
package com.peldatia.nb.common.component.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class VideoLinkShareProgressDialogFragment_MembersInjector
    implements MembersInjector<VideoLinkShareProgressDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider;

  public VideoLinkShareProgressDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider) {
    // The assert runs only when assertions are enabled, so otherwise a null provider is accepted
    // here without complaint.
    assert androidInjectorProvider != null;
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<VideoLinkShareProgressDialogFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider) {
    return new VideoLinkShareProgressDialogFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(VideoLinkShareProgressDialogFragment instance) {
    // A null instance fails at once with NullPointerException instead of reaching the delegate.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, androidInjectorProvider);
  }
}
