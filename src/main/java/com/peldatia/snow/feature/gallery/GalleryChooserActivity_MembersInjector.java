package com.peldatia.snow.feature.gallery;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the two fragment injectors into the activity through the DaggerAppCompatActivity members
 * injector.
 */
public final class GalleryChooserActivity_MembersInjector implements MembersInjector<GalleryChooserActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      supportFragmentInjectorProvider;

  public GalleryChooserActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> supportFragmentInjectorProvider) {
    // These asserts check only when assertions are enabled; otherwise null providers are stored
    // unchecked.
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    assert supportFragmentInjectorProvider != null;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  public static MembersInjector<GalleryChooserActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> supportFragmentInjectorProvider) {
    return new GalleryChooserActivity_MembersInjector(
        fragmentInjectorProvider, supportFragmentInjectorProvider);
  }

  public void injectMembersImpl(GalleryChooserActivity instance) {
    // A null instance always fails here, before either injector is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(GalleryChooserActivity instance) {
    injectMembersImpl(instance);
  }

}
